// Stand-in for React Native's host (react-native 0.59): its bridge and JS engine are Android-only
// native libraries and the JS bundle is not part of this source. See README.md.
package com.facebook.react.bridge;

import android.app.Activity;

import java.util.Map;

import javax.annotation.Nullable;

/** A native module that knows its React context. */
public abstract class ReactContextBaseJavaModule implements NativeModule {
  private final ReactApplicationContext mReactApplicationContext;

  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    mReactApplicationContext = reactContext;
  }

  protected final ReactApplicationContext getReactApplicationContext() {
    return mReactApplicationContext;
  }

  @Nullable
  protected final Activity getCurrentActivity() {
    return mReactApplicationContext.getCurrentActivity();
  }

  @Override
  public void initialize() {
  }

  @Nullable
  public Map<String, Object> getConstants() {
    return null;
  }
}
