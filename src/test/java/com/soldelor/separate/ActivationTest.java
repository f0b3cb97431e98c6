/*
 * Robolectric tests for the SMS activation screen, run against ApiServer started once for the
 * class. The helpers follow the real path: loggedIn goes from splash through prelogin to login and
 * submits a member, activation launches the screen that login started, and smsCode reads the code
 * the server last sent. The tests then type or receive that code, or a wrong one, and check login
 * state in Pref, toasts, the resend timer, the keyboard and which activity starts next. receiveSms
 * builds a GSM PDU so receivers get the same broadcast the system would send.
 */
package com.soldelor.separate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Telephony;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import apistub.ApiServer;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ActivationTest extends AppTestBase {

    /**
     * The number under which ApiServer.lastSmsTo is queried for the member that loggedIn enters as
     * 08122222222.
     */
    static final String PHONE = "628122222222";

    @BeforeClass
    public static void api() throws Exception {
        ApiServer.start();
    }

    /** The login screen once the member has logged in and it has started the activation screen. */
    static Act_Login loggedIn() throws Exception {
        Act_Login login = loginScreen();
        // The card ending 0002 goes with this phone; LoginTest shows the same phone with its card
        // ending 0001 refused.
        LoginTest.enter(login, "08122222222", "6001000000000002");
        login.btnLogin.performClick();
        // Uses peek, not get, so the started intent stays for next() to consume.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    static Act_Activation activation() throws Exception {
        return next(loggedIn(), Act_Activation.class);
    }

    static EditText codeField(Act_Activation activation) {
        return activation.findViewById(R.id.input_code);
    }

    static String smsCode() {
        // Relies on the SMS body being "Kode: " followed only by the code.
        return ApiServer.lastSmsTo(PHONE).substring("Kode: ".length());
    }

    @Test
    public void rightCodeLogsInAndOpensHome() throws Exception {
        Act_Activation activation = activation();
        // The token held before activation, compared later to show that activation replaced it.
        String requestToken = Pref.getInstance().getLotteMemberToken();
        // There is no submit click: setting the text is expected to start the check by itself.
        codeField(activation).setText(smsCode());

        waitFor(() -> shadowOf(activation).peekNextStartedActivity() != null);
        assertTrue(Pref.getInstance().isLoggedIn());
        assertNotEquals(requestToken, Pref.getInstance().getLotteMemberToken());
        next(activation, MainActivity.class);
    }

    @Test
    public void wrongCodeShowsTheServerMessageThenTheRightCodeLogsIn() throws Exception {
        Act_Activation activation = activation();
        String code = smsCode();
        // Changes only the first digit, to 2 if it is 1 and to 1 otherwise, so the wrong code
        // keeps its length: 4821 becomes 1821 and 1821 becomes 2821.
        codeField(activation).setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Kode aktivasi salah, ID anda tidak terdaftar.", ShadowToast.getTextOfLatestToast());
        assertFalse(Pref.getInstance().isLoggedIn());
        // Uses get, so the same call both asserts and consumes; with nothing started there is
        // nothing to take.
        assertNull(shadowOf(activation).getNextStartedActivity());

        // The same screen, after a rejected code, must still accept the right one.
        codeField(activation).setText(code);
        waitFor(() -> shadowOf(activation).peekNextStartedActivity() != null);
        assertTrue(Pref.getInstance().isLoggedIn());
        next(activation, MainActivity.class);
    }

    @Test
    public void resendWaitsOneMinuteThenSendsANewCode() throws Exception {
        Act_Activation activation = activation();
        // One second in, the countdown must read (00:5x), for example (00:59).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activation.timerResendCode.getText().toString().matches("\\(00:5\\d\\)"));
        assertFalse(activation.btnResend.isEnabled());

        // Sixty-one seconds in total, past the one-minute wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(activation.btnResend.isEnabled());
        assertEquals(View.VISIBLE, activation.resendCodeTextAvailable.getVisibility());
        assertEquals(View.GONE, activation.timerResendCode.getVisibility());

        // Remembered before the click; afterwards the latest SMS must be a different object.
        String sms = ApiServer.lastSmsTo(PHONE);
        activation.btnResend.performClick();
        // The timer showing again marks the resend reply as handled.
        waitFor(() -> activation.timerResendCode.getVisibility() == View.VISIBLE);
        assertNotSame(sms, ApiServer.lastSmsTo(PHONE));
        assertFalse(activation.btnResend.isEnabled());
        assertEquals(View.GONE, activation.resendCodeTextAvailable.getVisibility());
    }

    @Test
    public void touchOutsideTheFieldHidesTheKeyboard() throws Exception {
        Act_Activation activation = activation();
        EditText field = codeField(activation);
        shadowOf(activation).setCurrentFocus(field);
        InputMethodManager keyboard = (InputMethodManager) activation.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, 0);

        int[] at = new int[2];
        field.getLocationOnScreen(at);
        // An ACTION_UP 1 px inside the field's top-left corner, so the keyboard must stay.
        activation.dispatchTouchEvent(touch(at[0] + 1, at[1] + 1));
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        // The same x, 100 px below the field's bottom edge, so outside it.
        activation.dispatchTouchEvent(touch(at[0] + 1, at[1] + field.getHeight() + 100));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void smsFromInfoFillsAndSubmitsTheCode() throws Exception {
        Act_Activation activation = activation();
        // Sends the server's own SMS text again, from the alphanumeric sender "Info".
        receiveSms("Info", ApiServer.lastSmsTo(PHONE));

        // The field can be checked at once because receiveSms idles the looper before returning.
        assertEquals(smsCode(), codeField(activation).getText().toString());
        waitFor(() -> shadowOf(activation).peekNextStartedActivity() != null);
        next(activation, MainActivity.class);
    }

    @Test
    public void smsFromAnotherSenderLeavesTheTypedCode() throws Exception {
        Act_Activation activation = activation();
        codeField(activation).setText("12");
        // The same text from a different sender must be ignored.
        receiveSms("Bank", ApiServer.lastSmsTo(PHONE));

        assertEquals("12", codeField(activation).getText().toString());
        assertNull(shadowOf(activation).getNextStartedActivity());
    }

    @Test
    public void leavingWhileTheCodeIsCheckedDropsTheReply() throws Exception {
        // Built by hand rather than through next() so the controller can drive pause, stop and
        // destroy.
        ActivityController<Act_Activation> screen =
                Robolectric.buildActivity(Act_Activation.class, shadowOf(loggedIn()).getNextStartedActivity()).setup();
        codeField(screen.get()).setText(smsCode());
        // Destroyed right after the code is set, while the check is still in flight.
        screen.pause().stop().destroy();

        // Gives a late reply up to 2 s, 40 rounds of 50 ms, using the same pacing as waitFor; if
        // the reply were acted on, the user would be logged in.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(Pref.getInstance().isLoggedIn());
    }

    /** Delivers an SMS as the phone does: an SMS_RECEIVED broadcast of a GSM SMS-DELIVER PDU. */
    private static void receiveSms(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER
        // Alphanumeric senders count the semi-octets of their 7-bit packed form: "Info" is 4 × 7 =
        // 28 bits, and (28 + 3) / 4 = 7.
        pdu.write((from.length() * 7 + 3) / 4); // sender length in semi-octets
        pdu.write(0xD0); // alphanumeric sender
        pdu.writeBytes(gsm7(from));
        pdu.write(0x00); // protocol
        pdu.write(0x00); // GSM 7-bit text
        pdu.writeBytes(new byte[] {0x62, 0x21, 0x41, 0x21, 0x00, 0x00, 0x00}); // time stamp
        // For 7-bit text the user data length counts septets, that is characters, not bytes.
        pdu.write(text.length());
        pdu.writeBytes(gsm7(text));
        // getMessagesFromIntent reads the "pdus" and "format" extras.
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[] {pdu.toByteArray()})
                .putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Runs the receivers before returning, so callers can assert straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Packs text into septets; GSM's default alphabet matches ASCII for letters, digits, ':' and ' '. */
    private static byte[] gsm7(String text) {
        // Seven bits per character, rounded up to whole bytes: 4 characters are 28 bits and need
        // (28 + 7) / 8 = 4 bytes, while 11 characters are 77 bits and need 10.
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7;
            // The septet's low bits go at its bit offset within the current byte; the cast keeps
            // only 8 bits.
            packed[bit / 8] |= (byte) (text.charAt(i) << (bit % 8));
            // At offsets 0 and 1 all 7 bits fit in one byte. From offset 2 on, only 8 - offset
            // bits fit and the rest shift into the next byte; at offset 7, char >> 1 carries the
            // upper six bits.
            if (bit % 8 > 1) {
                packed[bit / 8 + 1] |= (byte) (text.charAt(i) >> (8 - bit % 8));
            }
        }
        return packed;
    }

    private static MotionEvent touch(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, with no ACTION_DOWN first, so the screen must react to the up
        // event alone.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
    }
}
