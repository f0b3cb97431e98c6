// Stand-in for React Native's host (react-native 0.59): its bridge and JS engine are Android-only
// native libraries and the JS bundle is not part of this source. See README.md.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import javax.annotation.Nullable;

/** Puts a ReactRootView running the main component into the activity and passes on its lifecycle. */
public class ReactActivityDelegate {
  private final Activity mActivity;
  @Nullable private final String mMainComponentName;
  @Nullable private ReactRootView mReactRootView;

  public ReactActivityDelegate(Activity activity, @Nullable String mainComponentName) {
    mActivity = activity;
    mMainComponentName = mainComponentName;
  }

  @Nullable
  protected Bundle getLaunchOptions() {
    return null;
  }

  protected ReactInstanceManager getReactInstanceManager() {
    return ((ReactApplication) mActivity.getApplication()).getReactNativeHost().getReactInstanceManager();
  }

  protected void onCreate(Bundle savedInstanceState) {
    if (mMainComponentName != null) {
      mReactRootView = new ReactRootView(mActivity);
      mReactRootView.startReactApplication(getReactInstanceManager(), mMainComponentName, getLaunchOptions());
      mActivity.setContentView(mReactRootView);
    }
  }

  protected void onResume() {
    getReactInstanceManager().onHostResume(mActivity);
  }

  protected void onPause() {
    getReactInstanceManager().onHostPause(mActivity);
  }

  /**
   * React Native also calls the instance manager's onHostDestroy here; this stub only unmounts the
   * root view.
   */
  protected void onDestroy() {
    if (mReactRootView != null) {
      mReactRootView.unmountReactApplication();
      mReactRootView = null;
    }
  }
}
