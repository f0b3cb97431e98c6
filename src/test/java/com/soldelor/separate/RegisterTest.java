/*
 * Robolectric tests of visitor registration, run against the local HTTPS API that is started once
 * for the class. register() opens the login screen, takes the non-member path, confirms the dialog
 * and fills the Act_Register fields. It keeps login in a field because the activation screen is
 * started from that screen after registration. Each test then presses btnRegister and checks the
 * dialog or toast that results.
 */
package com.soldelor.separate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import apistub.ApiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTestBase {

    @BeforeClass
    public static void api() throws Exception {
        ApiServer.start();
    }

    private Act_Login login;

    private Act_Register register(String name, String email, String phone) {
        login = loginScreen();
        login.btnNonMember.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ya).performClick();
        Act_Register register = next(login, Act_Register.class);
        register.edtNama.setText(name);
        register.edtEmail.setText(email);
        register.edtPhone.setText(phone);
        return register;
    }

    @Test
    public void newVisitorGetsACardAndLogsIn() throws Exception {
        Act_Register register = register("Budi Santoso", "budi@example.com", "0813000000001");
        register.spnGender.setSelection(1);
        register.btnRegister.performClick();

        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alertIDMember) != null);
        Dialog card = ShadowDialog.getLatestDialog();
        // For a new visitor the server answers with a card number of "6001" plus 12 random digits,
        // so the number has 16 digits.
        assertTrue(((TextView) card.findViewById(R.id.alertIDMember)).getText().toString().matches("\\d{16}"));
        card.findViewById(R.id.ya).performClick();

        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        next(login, Act_Activation.class);
        // The server records SMS texts under the phone as the app sent it, so this lookup expects
        // the leading 0 to be replaced by 62.
        assertNotNull(ApiServer.lastSmsTo("62813000000001"));
    }

    @Test
    public void registeredPhoneShowsTheAlert() throws Exception {
        // Relies on this phone being among the seeded members; only a known phone gets the 302
        // answer that raises the alert.
        Act_Register register = register("Budi Santoso", "budi@example.com", "08111111111");
        register.btnRegister.performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("nomor Anda sudah terdaftar"));
    }

    @Test
    public void formRulesEachShowTheirToast() {
        Act_Register register = register("Budi", "budi@example.com", "");
        register.btnRegister.performClick();
        assertEquals("Nama, email dan nomor telepon tidak boleh kosong", ShadowToast.getTextOfLatestToast());

        register.edtNama.setText("");
        register.edtPhone.setText("08130000002");
        register.btnRegister.performClick();
        assertEquals("Nama, email dan nomor telepon tidak boleh kosong", ShadowToast.getTextOfLatestToast());

        register.edtNama.setText("Budi 2");
        register.btnRegister.performClick();
        // The digit in the name fails the letters-only rule, even though all three fields are now
        // filled.
        assertEquals("Gunakan Huruf Alphabet saja tanpa karakter.", ShadowToast.getTextOfLatestToast());

        register.edtNama.setText("Budi");
        register.edtEmail.setText("budi@");
        register.btnRegister.performClick();
        assertEquals("Harap masukan format email yang benar", ShadowToast.getTextOfLatestToast());
        assertEquals(4, ShadowToast.shownToastCount());
    }
}
