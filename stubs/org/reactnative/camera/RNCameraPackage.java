// Stand-in for the native half of the JS library react-native-camera (needs a device camera), which runs only with the React Native
// host's bridge and its JS bundle. See README.md.
package org.reactnative.camera;

import com.facebook.react.ReactPackage;

/** A package with no native modules and no view managers. */
public class RNCameraPackage implements ReactPackage {
}
