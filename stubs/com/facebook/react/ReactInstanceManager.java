// Stand-in for React Native's host (react-native 0.59): its bridge and JS engine are Android-only
// native libraries and the JS bundle is not part of this source. See README.md.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Makes the React context, takes every package's native modules and view managers, initializes
 * the modules, and follows the host activity's lifecycle.
 */
public class ReactInstanceManager {
  private final ReactApplicationContext mReactContext;
  private final List<ViewManager> mViewManagers = new ArrayList<>();

  /**
   * React Native builds the context in the background, and getCurrentReactContext gives null until
   * then; this stub builds it and initializes every module at once in the constructor.
   */
  ReactInstanceManager(Context context, List<ReactPackage> packages) {
    mReactContext = new ReactApplicationContext(context);
    List<NativeModule> modules = new ArrayList<>();
    for (ReactPackage reactPackage : packages) {
      modules.addAll(reactPackage.createNativeModules(mReactContext));
      mViewManagers.addAll(reactPackage.createViewManagers(mReactContext));
    }
    mReactContext.initializeWithInstance(modules);
    for (NativeModule module : modules) {
      module.initialize();
    }
  }

  public ReactContext getCurrentReactContext() {
    return mReactContext;
  }

  public void onHostResume(Activity activity) {
    mReactContext.onHostResume(activity);
  }

  public void onHostPause(Activity activity) {
    mReactContext.onHostPause();
  }

  /** What the UI manager does for a native element of JS: the view of the named manager, with its props. */
  public View createView(String name, Context context, Map<String, Object> props) {
    for (ViewManager manager : mViewManagers) {
      if (manager.getName().equals(name)) {
        View view = manager.createView(new ThemedReactContext(mReactContext, context));
        manager.updateProperties(view, props);
        return view;
      }
    }
    throw new IllegalArgumentException("No view manager named " + name);
  }
}
