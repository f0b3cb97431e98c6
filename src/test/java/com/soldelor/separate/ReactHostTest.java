/*
 * Robolectric tests of the app's React Native side. Every test reaches the application's single
 * ReactInstanceManager through host(), and its context holds the native ActivityStarterModule.
 * home() drives a logged-in start from Act_Splash into a resumed MainActivity, which makes
 * MainActivity the bridge's current activity, so tests that need the bridge to write preferences
 * call it first. Effects on the JS side and in Firebase are checked as ShadowLog lines. Logout is
 * checked by trapping System.exit with a SecurityManager.
 */
package com.soldelor.separate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

import java.security.Permission;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ReactHostTest extends AppTestBase {

    /**
     * ReactNativeHost builds the manager on first use and then keeps it, so every call in a test
     * sees the same modules and the same current activity.
     */
    private static ReactInstanceManager host() {
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    /**
     * The module is looked up by its concrete class, which is the key ReactContext stores modules
     * under.
     */
    private static ActivityStarterModule module() {
        return host().getCurrentReactContext().getNativeModule(ActivityStarterModule.class);
    }

    /** A logged-in start: the splash opens MainActivity. */
    private static ActivityController<MainActivity> home() {
        Pref.getInstance().setIsLoggedIn(true);
        Act_Splash splash = launch(Act_Splash.class, new Intent());
        // Robolectric never starts the next activity itself, so the intent the splash queued is
        // replayed into a new controller. setup() runs through resume, and ReactActivity's
        // onResume then sets the current activity.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * True if any line logged under the tag during this test contains the text; the order of the
     * lines is not checked.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void homeRunsTheJsComponentWithTheStoredProfile() {
        Pref.getInstance().setLotteMemberToken("member-token");
        Pref.getInstance().setIDWarung("W1");
        Pref.getInstance().setNotifToken(3);
        MainActivity home = home().get();

        // The content frame's first child is the ReactRootView that ReactActivityDelegate set as
        // the content view in onCreate.
        ReactRootView root = (ReactRootView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(home.getMainComponentName(), root.getJSModuleName());
        // These are the launch options given to startReactApplication, and they are expected to
        // carry the three values stored at the start of the test.
        Bundle props = root.getAppProperties();
        assertEquals("member-token", props.getString("token"));
        assertEquals("W1", props.getString("idWarung"));
        assertEquals(3, props.getInt("notif"));
    }

    @Test
    public void bridgeStoresOnlyWhileAnActivityIsInFront() {
        // No activity has resumed yet, so the context's current activity is null and setWarung is
        // expected to store nothing.
        module().setWarung("Warung Satu", "W1");
        assertEquals("", Pref.getInstance().getIsSetIDWarung());

        ActivityController<MainActivity> home = home();
        module().setWarung("Warung Satu", "W1");
        module().setNotif(5);
        assertEquals("Warung Satu", Pref.getInstance().getIsSetWarung());
        assertEquals("W1", Pref.getInstance().getIsSetIDWarung());
        assertEquals(5, Pref.getInstance().getLotteNotif());

        // Pausing runs onHostPause, which clears the current activity, so setNotif(7) is ignored
        // and the stored count stays at 5.
        home.pause();
        module().setNotif(7);
        assertEquals(5, Pref.getInstance().getLotteNotif());
    }

    @Test
    public void bridgeLogsAnalyticsAndEmitsEventsToJs() {
        ActivityStarterModule module = module();
        assertEquals("ActivityIntent", module.getName());
        assertEquals("MyEventValue", module.getConstants().get("MyEventName"));

        module.fbaAddToCart("SKU-1", 2);
        assertTrue(logged("FirebaseAnalytics", "add_to_cart"));
        // The JS module proxy logs its simple name, the method and Arrays.toString of the
        // arguments, so emit("MyEventValue", "hello") appears as
        // RCTDeviceEventEmitter.emit[MyEventValue, hello].
        ActivityStarterModule.triggerAlert("hello");
        assertTrue(logged("ReactNativeJS", "RCTDeviceEventEmitter.emit[MyEventValue, hello]"));
    }

    @Test
    public void logoutClearsEverythingAndRelaunchesTheApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This key sits in the default preference file, so the isEmpty check below shows that
        // logout clears that file as well as Pref.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("any", "value").commit();
        Pref.getInstance().setLotteMemberToken("member-token");
        home();

        module().logoutApp();
        // The toast shows up later than the call, so the checks wait for it.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Restarting apps. Please wait...", ShadowToast.getTextOfLatestToast());
        assertFalse(Pref.getInstance().isLoggedIn());
        assertEquals("", Pref.getInstance().getLotteMemberToken());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getAll().isEmpty());
        assertTrue(logged("FirebaseInstanceId", "deleted instance id"));

        // Only exit is refused: every other permission check passes, and System.exit(status)
        // throws instead, so the JVM survives and the status can be asserted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // Running the main-looper tasks due within 200 ms has to reach the exit; if none does,
            // fail is reached.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            fail("the process did not end");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Cleared in finally so that a failed assertion does not leave the exit trap set for
            // later tests.
            System.setSecurityManager(null);
        }
        // Before exiting, the app is expected to schedule an alarm whose PendingIntent reopens
        // Act_Splash.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent relaunch = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(Act_Splash.class.getName(), relaunch.getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gradientViewPaintsTheColoursOfItsProps() {
        Map<String, Object> props = new HashMap<>();
        props.put("startColor", Color.RED);
        props.put("endColor", Color.BLUE);
        // createView finds the manager named RNGradientView and passes the map to
        // updateProperties, the same path the UI manager takes for a JS element.
        View gradient = host().createView("RNGradientView", RuntimeEnvironment.getApplication(), props);
        // NATIVE graphics mode is needed for the draw to fill real pixels in the 10 by 100 bitmap.
        gradient.measure(View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        gradient.layout(0, 0, 10, 100);
        Bitmap pixels = Bitmap.createBitmap(10, 100, Bitmap.Config.ARGB_8888);
        gradient.draw(new Canvas(pixels));

        // Rows 0 and 99 are the ends of the vertical span, and the bounds allow some blending, for
        // example top red above 240 with top blue under 15.
        int top = pixels.getPixel(5, 0);
        int bottom = pixels.getPixel(5, 99);
        assertTrue(Color.red(top) > 240 && Color.blue(top) < 15);
        assertTrue(Color.blue(bottom) > 240 && Color.red(bottom) < 15);
    }
}
