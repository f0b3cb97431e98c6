/*
 * Robolectric tests for the login screen, each reached from the start through prelogin with
 * ApiServer running. Each test enters a phone and card through enter, presses login and checks the
 * outcome. The outcomes covered are a member token with a "Kode: " SMS and then Act_Activation,
 * the enable rule for the button, and a toast for a phone with non-digits. Others are an alert for
 * an unknown card, a toast for a card used with another phone, a toast when the server is down,
 * and the two choices of the non-member dialog.
 */
package com.soldelor.separate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;

import apistub.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /**
     * The card the tests pair with 08111111111 for a successful login.
     */
    static final String CARD = "6001000000000001";

    @BeforeClass
    public static void api() throws Exception {
        ApiServer.start();
    }

    /**
     * Sets both fields directly; the button's enabled state follows the text, as the enable test
     * shows.
     */
    static void enter(Act_Login login, String phone, String card) {
        login.phoneNumber.setText(phone);
        login.idMember.setText(card);
    }

    @Test
    public void memberLogsInAndGetsToActivation() throws Exception {
        Act_Login login = loginScreen();
        enter(login, "08111111111", CARD);
        login.btnLogin.performClick();

        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // Login stores a non-empty member token before any activation.
        assertFalse(Pref.getInstance().getLotteMemberToken().isEmpty());
        // The SMS is looked up under 628111111111, the entered 08111111111 with its leading 0
        // replaced by 62; only the 6-character prefix is checked.
        assertEquals("Kode: ", ApiServer.lastSmsTo("628111111111").substring(0, 6));
        next(login, Act_Activation.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginIsEnabledOnlyForAPhoneOfEightAndACardOfSixteen() {
        Act_Login login = loginScreen();
        // Seven digits keep the button disabled and eight enable it; a 15-digit card disables it
        // again.
        enter(login, "0811111", CARD);
        assertFalse(login.btnLogin.isEnabled());
        enter(login, "08111111", CARD);
        assertTrue(login.btnLogin.isEnabled());
        // Enabled also means full opacity.
        assertEquals(1f, login.btnLogin.getAlpha(), 0);
        enter(login, "08111111", CARD.substring(1));
        assertFalse(login.btnLogin.isEnabled());
    }

    @Test
    public void phoneThatIsNotDigitsSendsNothing() {
        Act_Login login = loginScreen();
        // Spaces fail the digits check before any request, so no progress dialog stays up and
        // nothing starts.
        enter(login, "0811 111 111", CARD);
        login.btnLogin.performClick();

        assertEquals("Harap masukan angka saja tanpa spasi", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unknownCardShowsTheAlert() throws Exception {
        Act_Login login = loginScreen();
        enter(login, "08111111111", "6001999999999999");
        login.btnLogin.performClick();

        // Waits until the latest alert is no longer the progress dialog, that is, until the
        // reply's alert has replaced it.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Cek Nomor Kartu Gagal", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void cardWithAnotherPhoneIsRefused() throws Exception {
        Act_Login login = loginScreen();
        // The card ending 0001 with the phone that ActivationTest logs in with using the card
        // ending 0002.
        enter(login, "08122222222", CARD);
        login.btnLogin.performClick();

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Login gagal, ID anda tidak terdaftar.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void noConnectionShowsAToast() throws Exception {
        Act_Login login = loginScreen();
        enter(login, "08111111111", CARD);
        // The server is stopped only around the click, and finally restarts it so later tests in
        // the class can still reach it even if waitFor fails.
        ApiServer.stop();
        try {
            login.btnLogin.performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            ApiServer.start();
        }
        assertEquals("Connection error. check your connection again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nonMemberDialogOpensRegistrationOrCloses() {
        Act_Login login = loginScreen();
        login.btnNonMember.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tidak closes the dialog and starts nothing; ya closes it and starts Act_Register while
        // login stays open.
        dialog.findViewById(R.id.tidak).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        login.btnNonMember.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ya).performClick();
        assertFalse(dialog.isShowing());
        next(login, Act_Register.class);
        // Unlike a successful login, registration leaves the login screen running.
        assertFalse(login.isFinishing());
    }
}
