/*
 * Exposes native actions to React Native JavaScript under the module name "ActivityIntent":
 * logout, storing shop and notification values in Pref, and logging e-commerce events to Firebase
 * Analytics. The framework calls initialize, which stores the device event emitter in a static
 * field. triggerAlert then uses that emitter to send messages to JavaScript, so it works only
 * after a module instance has been initialized. getConstants hands JavaScript the event name to
 * listen for.
 */
package com.soldelor.separate;

import android.os.Bundle;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@ReactModule(name = ActivityStarterModule.NAME)
class ActivityStarterModule extends ReactContextBaseJavaModule {
    private FirebaseAnalytics mFirebaseAnalytics;

    ActivityStarterModule(ReactApplicationContext reactContext) {
        super(reactContext);

        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(reactContext);

    }

    /**
     * Static so the static triggerAlert can reach it; it stays null until initialize has run.
     */
    private static DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter;

    @Override
    public void initialize() {
        super.initialize();
        eventEmitter = getReactApplicationContext()
         .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
    }


    public static final String NAME = "ActivityIntent";

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        // JavaScript reads MyEventName from the constants to subscribe to the same event name that
        // triggerAlert emits.
        constants.put("MyEventName", "MyEventValue");
        return constants;
    }

    @Override
    public String getName() {
        return NAME;
    }
    /**
     * Does nothing when no activity is in front; otherwise it delegates to the main activity's
     * shared instance.
     */
    @ReactMethod
    void logoutApp() {
        if (getCurrentActivity() != null) {
            MainActivity.getInstance().doLogout();
        }
    }
    /**
     * The Pref writes happen only while an activity is current, but the log line runs either way.
     */
    @ReactMethod
    void setWarung(@Nonnull String warung, String idWarung) {
        if (getCurrentActivity() != null) {
            Pref.getInstance().setWarung(warung);
            Pref.getInstance().setIDWarung(idWarung);
        }
        Log.i("nilai react", warung + idWarung);
    }
    @ReactMethod
    void setNotif(@Nonnull int notif) {
        if (getCurrentActivity() != null) {
            Pref.getInstance().setNotifToken(notif);
        }
        Log.i("nilai react notif", notif + "");
    }


    /**
     * Each fba method packs its arguments into a Bundle under fixed keys and logs one Firebase
     * event by name; JavaScript must pass matching types, such as an int item_id here but a string
     * one in the cart methods.
     */
    @ReactMethod
    void fbaAddPaymentInfo(int item_id, String item_name) {
        Bundle params = new Bundle();
        params.putInt("item_id", item_id);
        params.putString("item_name", item_name);
        this.mFirebaseAnalytics.logEvent("add_payment_info", params);
        Log.e("FB anal", "payment ==>" +params);
    }

    @ReactMethod
    void fbaAddToCart(String item_id, int quantity) {
        Bundle params = new Bundle();
        params.putString("item_id", item_id);
        params.putInt("quantity", quantity);
        this.mFirebaseAnalytics.logEvent("add_to_cart", params);
        Log.e("FB anal", "add to cart ==> "+ params);
    }

    @ReactMethod
    void fbaPurchase(String transaction_id) {
        Bundle params = new Bundle();
        params.putString("transaction_id", transaction_id);
        this.mFirebaseAnalytics.logEvent("ecommerce_purchase", params);
        Log.e("FB anal", "purchase ==> "+ params);
    }

    @ReactMethod
    void fbaRemoveFromCart(String item_id) {
        Bundle params = new Bundle();
        params.putString("item_id", item_id);
        this.mFirebaseAnalytics.logEvent("remove_from_cart", params);
        Log.e("FB anal", "remove cart ==> "+ params);
    }

    @ReactMethod
    void fbaViewItem(String item_id) {
        Bundle params = new Bundle();
        params.putString("item_id", item_id);
        this.mFirebaseAnalytics.logEvent("view_item", params);
        Log.e("FB anal", "view item ==> "+ params);
    }


    static void intentHomeReact () {

    }

    /**
     * Emits msg under "MyEventValue"; it throws if no module has been initialized yet, because
     * eventEmitter is still null.
     */
    static void triggerAlert(@Nonnull String msg) {
        eventEmitter.emit("MyEventValue", msg);
    }
}
