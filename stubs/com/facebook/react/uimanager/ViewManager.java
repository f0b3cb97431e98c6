// Stand-in for React Native's host (react-native 0.59): its bridge and JS engine are Android-only
// native libraries and the JS bundle is not part of this source. See README.md.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

/** Makes the native view of one JS element type and sets its props through its @ReactProp setters. */
public abstract class ViewManager<T extends View> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  public T createView(ThemedReactContext reactContext) {
    // Only makes the view, while React Native's createView also adds the manager's event emitters.
    return createViewInstance(reactContext);
  }

  public void updateProperties(T viewToUpdate, Map<String, Object> props) {
    for (Method method : getClass().getMethods()) {
      ReactProp prop = method.getAnnotation(ReactProp.class);
      if (prop != null && props.containsKey(prop.name())) {
        try {
          method.invoke(this, viewToUpdate, props.get(prop.name()));
        } catch (ReflectiveOperationException e) {
          throw new IllegalArgumentException("Prop " + prop.name(), e);
        }
      }
    }
  }
}
