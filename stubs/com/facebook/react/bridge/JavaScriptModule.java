// Stand-in for React Native's host (react-native 0.59): its bridge and JS engine are Android-only
// native libraries and the JS bundle is not part of this source. See README.md.
package com.facebook.react.bridge;

/** An interface whose calls go to the JS side. */
public interface JavaScriptModule {
}
