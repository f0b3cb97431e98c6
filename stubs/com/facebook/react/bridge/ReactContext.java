// Stand-in for React Native's host (react-native 0.59): its bridge and JS engine are Android-only
// native libraries and the JS bundle is not part of this source. See README.md.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * The React context: the native modules by class, the activity in the foreground, and the JS
 * modules. With no JS engine here, a JS module call is logged under the tag ReactNativeJS.
 */
public class ReactContext extends ContextWrapper {
  private final Map<Class<?>, NativeModule> mNativeModules = new HashMap<>();
  @Nullable private Activity mCurrentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public void initializeWithInstance(List<NativeModule> modules) {
    for (NativeModule module : modules) {
      mNativeModules.put(module.getClass(), module);
    }
  }

  public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
    return nativeModuleInterface.cast(mNativeModules.get(nativeModuleInterface));
  }

  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
        (proxy, method, args) -> {
          Log.i("ReactNativeJS", jsInterface.getSimpleName() + "." + method.getName() + Arrays.toString(args));
          return null;
        }));
  }

  @Nullable
  public Activity getCurrentActivity() {
    return mCurrentActivity;
  }

  public void onHostResume(@Nullable Activity activity) {
    mCurrentActivity = activity;
  }

  /**
   * React Native keeps the current activity until onHostDestroy; this stub clears it on pause, so
   * getCurrentActivity gives null once the host activity pauses.
   */
  public void onHostPause() {
    mCurrentActivity = null;
  }
}
