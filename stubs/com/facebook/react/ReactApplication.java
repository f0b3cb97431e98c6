// Stand-in for React Native's host (react-native 0.59): its bridge and JS engine are Android-only
// native libraries and the JS bundle is not part of this source. See README.md.
package com.facebook.react;

/** An Application that owns a ReactNativeHost. */
public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
