/*
 * Tests for the terms screen, reached through Act_Splash after the intro is marked seen. They
 * check that continue is clickable and coloured primary only while the checkbox is ticked, and
 * that it then opens Act_Login and finishes prelogin. They also check that the agreement link
 * opens Act_Advance_Webview with the terms title and page.
 */
package com.soldelor.separate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;

public class PreloginTest extends AppTestBase {

    private static int background(Act_Prelogin prelogin) {
        // Assumes the button's background is a plain ColorDrawable; any other drawable throws
        // here.
        return ((ColorDrawable) prelogin.button_Agreement.getBackground()).getColor();
    }

    @Test
    public void tickedCheckboxLetsContinueOpenLogin() {
        Act_Prelogin prelogin = prelogin();
        assertFalse(prelogin.button_Agreement.isClickable());

        prelogin.btnCheckbox.performClick();
        assertTrue(prelogin.button_Agreement.isClickable());
        assertEquals(ContextCompat.getColor(prelogin, R.color.colorPrimary), background(prelogin));

        prelogin.button_Agreement.performClick();
        next(prelogin, Act_Login.class);
        assertTrue(prelogin.isFinishing());
    }

    @Test
    public void untickedCheckboxGreysContinueAndItOpensNothing() {
        Act_Prelogin prelogin = prelogin();
        prelogin.btnCheckbox.performClick();
        // Two clicks tick and then untick, back to the starting state.
        prelogin.btnCheckbox.performClick();

        assertFalse(prelogin.button_Agreement.isClickable());
        assertEquals(ContextCompat.getColor(prelogin, R.color.grey_5), background(prelogin));
        // performClick calls the listener even on an unclickable view, so this checks that the
        // screen itself ignores the click.
        prelogin.button_Agreement.performClick();
        assertNull(shadowOf(prelogin).getNextStartedActivity());
        assertFalse(prelogin.isFinishing());
    }

    @Test
    public void agreementLinkShowsTheTermsPage() {
        Act_Prelogin prelogin = prelogin();
        Spanned text = (Spanned) prelogin.txtAgreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first link must cover exactly the prelogin_kebijakan text.
        assertEquals(prelogin.getString(R.string.prelogin_kebijakan),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // Calls the span directly, as a tap on that text would.
        links[0].onClick(prelogin.txtAgreement);
        Act_Advance_Webview terms = next(prelogin, Act_Advance_Webview.class);

        assertEquals(prelogin.getString(R.string.tos), terms.getTitle().toString());
        // The WebView is the content frame's first child because Act_Advance_Webview sets it as
        // the whole content view.
        WebView web = (WebView) ((ViewGroup) terms.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://shop.example/skb", shadowOf(web).getLastLoadedUrl());
    }

}
