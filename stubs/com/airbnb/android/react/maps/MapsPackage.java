// Stand-in for the native half of the JS library react-native-maps (needs Google Maps and a device), which runs only with the React Native
// host's bridge and its JS bundle. See README.md.
package com.airbnb.android.react.maps;

import com.facebook.react.ReactPackage;

/** A package with no native modules and no view managers. */
public class MapsPackage implements ReactPackage {
}
