// Stand-in for the native half of the JS library rn-fetch-blob, which runs only with the React Native
// host's bridge and its JS bundle. See README.md.
package com.RNFetchBlob;

import com.facebook.react.ReactPackage;

/** A package with no native modules and no view managers. */
public class RNFetchBlobPackage implements ReactPackage {
}
