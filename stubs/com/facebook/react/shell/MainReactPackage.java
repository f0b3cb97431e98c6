// Stand-in for React Native's host (react-native 0.59): its bridge and JS engine are Android-only
// native libraries and the JS bundle is not part of this source. See README.md.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

/** React Native's own core package: its modules live in the native bridge, none here. */
public class MainReactPackage implements ReactPackage {
}
