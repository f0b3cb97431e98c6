// Stand-in for React Native's host (react-native 0.59): its bridge and JS engine are Android-only
// native libraries and the JS bundle is not part of this source. See README.md.
package com.facebook.react.bridge;

/** A Java module that JS calls by its name. */
public interface NativeModule {
  String getName();

  void initialize();
}
