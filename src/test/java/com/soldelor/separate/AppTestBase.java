/*
 * A shared base for the Robolectric tests. It resets Pref's static instance before each test and
 * provides helpers that move through the app as a user would. launch builds an activity through
 * its whole start, and next takes the intent the previous screen started, checks its class and
 * launches it. prelogin and loginScreen chain these from Act_Splash, and waitFor paces the main
 * looper against wall-clock time so that replies from other threads can land.
 */
package com.soldelor.separate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric from its MainApplication. The tests that talk to the API start
 * its stand-in themselves: a Robolectric sandbox loads its own copy of it, so tests in another
 * sandbox (another graphics mode) start none.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** SoLoader finds no native library directory on the JVM: its own test mode loads none. */
    @BeforeClass
    public static void setUpHost() {
        SoLoader.setInTestMode();
    }

    /** Pref keeps the first application's context for the process; each test has a new application. */
    @Before
    public void resetPref() throws Exception {
        // setAccessible allows the reflective write; null makes the next getInstance build a new
        // instance for the current application.
        Field instance = Pref.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts the activity the way the system would from an intent, up to resumed. */
    static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the activity comes back
        // resumed.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** The activity that the given one started, checked to be of the expected class, and launched. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Uses get, not peek, so the intent is consumed; calling next twice on one screen needs
        // two starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        // An intent with no component fails here with an exception rather than an assertion.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    /** The terms screen, reached from a start after the intro was seen. */
    static Act_Prelogin prelogin() {
        // Marking the intro as seen makes Act_Splash start Act_Prelogin instead of Act_Intro, as
        // IntroTest shows.
        Pref.getInstance().setIsSawIntro(true);
        return next(launch(Act_Splash.class, new Intent()), Act_Prelogin.class);
    }

    /** The login screen, reached from the start as a user does: terms ticked, then continue. */
    static Act_Login loginScreen() {
        Act_Prelogin prelogin = prelogin();
        // The box is ticked first because continue does nothing until it is, as PreloginTest
        // checks.
        prelogin.btnCheckbox.performClick();
        prelogin.button_Agreement.performClick();
        return next(prelogin, Act_Login.class);
    }

    /** Runs the main looper, for network replies and background tasks, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s; idle runs posted work, and sleep lets other
        // threads post their replies.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a condition met in the last round still passes.
        assertEquals("condition not met in time", true, condition.getAsBoolean());
    }
}
