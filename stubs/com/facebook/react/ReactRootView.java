// Stand-in for React Native's host (react-native 0.59): its bridge and JS engine are Android-only
// native libraries and the JS bundle is not part of this source. See README.md.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import javax.annotation.Nullable;

/** The view that the JS root component renders into; it keeps the component's name and props. */
public class ReactRootView extends FrameLayout {
  @Nullable private String mJSModuleName;
  @Nullable private Bundle mAppProperties;

  public ReactRootView(Context context) {
    super(context);
  }

  public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
      @Nullable Bundle initialProperties) {
    // Unlike React Native, no JS runs and nothing renders: the name and props are only stored and
    // logged.
    mJSModuleName = moduleName;
    mAppProperties = initialProperties;
    Log.i("ReactNative", "Running application " + moduleName + " with appParams " + initialProperties);
  }

  public void unmountReactApplication() {
    mJSModuleName = null;
    mAppProperties = null;
  }

  @Nullable
  public String getJSModuleName() {
    return mJSModuleName;
  }

  @Nullable
  public Bundle getAppProperties() {
    return mAppProperties;
  }
}
