/*
 * Robolectric tests of the routing in Act_Splash, which reads the Pref flags. A logged-in user
 * goes to MainActivity, otherwise a seen intro leads to Act_Prelogin, and otherwise to Act_Intro.
 * doLogout clears both Pref and the default preference file and then routes again.
 */
package com.soldelor.separate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;

public class SplashTest extends AppTestBase {

    @Test
    public void freshInstallShowsIntro() {
        next(launch(Act_Splash.class, new Intent()), Act_Intro.class);
    }

    @Test
    public void introSeenGoesToPrelogin() {
        Pref.getInstance().setIsSawIntro(true);
        next(launch(Act_Splash.class, new Intent()), Act_Prelogin.class);
    }

    @Test
    public void loggedInGoesHomeBeforeIntro() {
        Pref.getInstance().setIsLoggedIn(true);
        Act_Splash splash = launch(Act_Splash.class, new Intent());
        next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void logoutClearsBothPreferenceFilesAndRoutesAgain() throws Exception {
        Pref.getInstance().setIsLoggedIn(true);
        Pref.getInstance().setIsSawIntro(true);
        Act_Splash splash = launch(Act_Splash.class, new Intent());
        PreferenceManager.getDefaultSharedPreferences(splash).edit().putString("any", "value").commit();
        // Removes the first start from the shadow's queue, so the next start read is the one made
        // after logout.
        shadowOf(splash).getNextStartedActivity();

        splash.doLogout();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertFalse(Pref.getInstance().isLoggedIn());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getAll().isEmpty());
        // Logout also clears the intro flag set above, so routing ends at Act_Intro and not at
        // Act_Prelogin.
        assertEquals(Act_Intro.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
