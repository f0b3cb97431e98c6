// Stand-in for React Native's host (react-native 0.59): its bridge and JS engine are Android-only
// native libraries and the JS bundle is not part of this source. See README.md.
package com.facebook.react.uimanager;

import android.view.View;

/** A view manager of a view without children. */
public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
