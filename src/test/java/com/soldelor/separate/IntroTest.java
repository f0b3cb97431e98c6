/*
 * Tests for the intro screen, which Act_Splash starts when Pref is fresh. They check that a page
 * change updates both the image indicator and the drawn ViewPagerIndicator, and that skip records
 * the intro as seen and leads to Act_Prelogin now and on later starts. They also check that back
 * moves the task to the back instead of finishing.
 */
package com.soldelor.separate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.ContextCompat;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class IntroTest extends AppTestBase {

    private Act_Intro intro() {
        return next(launch(Act_Splash.class, new Intent()), Act_Intro.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageChangeMovesBothIndicators() {
        Act_Intro intro = intro();
        assertEquals(3, intro.mViewPager.getAdapter().getCount());

        intro.mViewPager.setCurrentItem(2);

        assertEquals(R.drawable.ic_dot_3, shadowOf(intro.indicatorSlide.getDrawable()).getCreatedFromResId());
        Bitmap dots = Bitmap.createBitmap(intro.indicator.getWidth(), intro.indicator.getHeight(), Bitmap.Config.ARGB_8888);
        intro.indicator.draw(new Canvas(dots));
        int primary = ContextCompat.getColor(intro, R.color.colorPrimary);
        int grey = ContextCompat.getColor(intro, R.color.grey_5);
        // Matches ViewPagerIndicator, where radius is height / 4 and step is 3 × radius, so step
        // is 3/4 of the height; a 20 px tall view gives step 15, and with 3 dots the middle one
        // sits at the centre.
        int step = dots.getHeight() * 3 / 4;
        int middle = dots.getWidth() / 2;
        int y = dots.getHeight() / 2;
        assertEquals(grey, dots.getPixel(middle - step, y));
        assertEquals(grey, dots.getPixel(middle, y));
        // Page 2 is the last of three, so the right-hand dot is the primary one.
        assertEquals(primary, dots.getPixel(middle + step, y));
    }

    @Test
    public void skipRecordsTheIntroAndAlaterStartGoesToPrelogin() {
        Act_Intro intro = intro();
        intro.skipIntro.performClick();

        assertTrue(Pref.getInstance().isSawIntro());
        assertTrue(intro.isFinishing());
        next(intro, Act_Prelogin.class);
        next(launch(Act_Splash.class, new Intent()), Act_Prelogin.class);
    }

    @Test
    public void backMovesTheTaskToTheBack() {
        Act_Intro intro = intro();
        intro.onBackPressed();

        assertTrue(shadowOf(intro).isTaskMovedToBack());
        assertEquals(false, intro.isFinishing());
    }
}
