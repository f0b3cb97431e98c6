package com.soldelor.separate;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
}
