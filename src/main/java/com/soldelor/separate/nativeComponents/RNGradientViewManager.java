/*
 * A React Native view manager that creates RNGradientView instances and maps two colour props onto
 * them. Each setter passes the new colour plus the view's current other colour to setColors, so
 * the props may arrive in any order.
 */
package com.soldelor.separate.nativeComponents;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Makes RNGradientView for JS; its props startColor and endColor set the gradient's two colours.
 */
public class RNGradientViewManager extends SimpleViewManager<RNGradientView> {

    @Override
    public String getName() {
        // JS must use exactly this name to refer to the component.
        return "RNGradientView";
    }

    @Override
    protected RNGradientView createViewInstance(ThemedReactContext reactContext) {
        return new RNGradientView(reactContext);
    }

    @ReactProp(name = "startColor", customType = "Color")
    public void setStartColor(RNGradientView view, int color) {
        // Keeping view.endColor means setting startColor alone leaves the bottom colour unchanged.
        view.setColors(color, view.endColor);
    }

    @ReactProp(name = "endColor", customType = "Color")
    public void setEndColor(RNGradientView view, int color) {
        view.setColors(view.startColor, color);
    }
}
