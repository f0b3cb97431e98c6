/*
 * Runs the visitor registration screen: it checks the name, email and phone the user typed and
 * posts them as JSON to the register endpoint. On a "200" body it keeps the card number and phone
 * the server returns and shows a dialog with the card number. Confirming that dialog posts the
 * card number to the check-card endpoint, and a "200" there hands card number and phone to the
 * login screen. The fields card_no, phone, progressDialog and phoneAlert are shared across these
 * callbacks, so each step reads what the one before it stored.
 */
package com.soldelor.separate;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_Register extends Act_Base {

    /**
     * Log tag used by every request, response and error line on this screen.
     */
    private String TAG = Act_Register.class.getSimpleName();
    /**
     * Set from the spinner as position plus one, so "Laki - laki" sends 1 and "Perempuan" sends 2;
     * it stays 0 until a selection is reported.
     */
    int gender;
    private ProgressDialog progressDialog;
    /**
     * One builder is reused for every failure alert, so each use sets its own title and message
     * before show.
     */
    private AlertDialog.Builder phoneAlert;
    /**
     * phone first holds the normalised input and is then replaced by the server's value on a
     * successful register, which is what checkMemberID later sends on.
     */
    private String email, name, phone;
    private Dialog memberInfo;

    @Bind(R.id.btn_register)
    Button btnRegister;

    @Bind(R.id.edt_nama)
    EditText edtNama;

    @Bind(R.id.edt_email)
    EditText edtEmail;

    @Bind(R.id.edt_phone)
    EditText edtPhone;

    @Bind(R.id.area_code_reg)
    EditText areaCodeRegis;

    @Bind(R.id.gender)
    Spinner spnGender;

    @Bind(R.id.lay_register)
    LinearLayout layRegister;

    /**
     * Filled from the register response; card_no feeds both the success dialog and the check-card
     * request.
     */
    String status, message, token, card_no;

    /**
     * Builds the dialogs, fills the gender spinner and wires the register button; it reads the
     * bound views, so it must run after ButterKnife.bind.
     */
    private void initRegister(){
        progressDialog = new ProgressDialog(this);
        phoneAlert = new AlertDialog.Builder(this);
        final String spinnerArray[] = {"Laki - laki", "Perempuan"};
        ArrayAdapter<String> arraAdapt = new ArrayAdapter<>(Act_Register.this, R.layout.support_simple_spinner_dropdown_item, spinnerArray);
        arraAdapt.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spnGender.setAdapter(arraAdapt);
        spnGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gender = parent.getSelectedItemPosition()+1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Normalises the phone as area code plus subscriber number: with area code "+62", input
        // "08123" becomes "62"+"8123", and "628123" also becomes "628123" because a leading area
        // code is cut off. An empty area code leaves the input unchanged, since every string
        // starts with "".
        btnRegister.setOnClickListener((View v) -> {
            String ac = areaCodeRegis.getText().toString();
            if(ac.startsWith("+")) ac = ac.substring(1);
            String p = edtPhone.getText().toString();
            if(p.startsWith("+")) p=p.substring(1);
            if (p.startsWith("0")) {
                p = p.substring(1);
            } else if (p.startsWith(ac)) {
                p = p.substring(ac.length());
            }
            name = edtNama.getText().toString();
            email = edtEmail.getText().toString();
            phone = ac + p;

            // The subscriber number itself must be filled in; the area code alone is no phone.
            if (!name.isEmpty() && !email.isEmpty() && !p.isEmpty()) {
                // Validation runs only once all three fields are non-empty, and the name check
                // comes before the email check, so only the first failing rule is reported.
                if(!isNameCorrect(edtNama)){
                    Toast.makeText(Act_Register.this, "Gunakan Huruf Alphabet saja tanpa karakter.", Toast.LENGTH_SHORT).show();
                }else if(!isEmail(edtEmail)) {
                    Toast.makeText(Act_Register.this, "Harap masukan format email yang benar", Toast.LENGTH_SHORT).show();
                }else {
                    // The progress dialog stays up until a response or error branch dismisses it.
                    progressDialog.setMessage("mohon tunggu");
                    progressDialog.show();
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("phone", phone);
                        obj.put("name", name);
                        obj.put("email", email);
                        obj.put("gender", gender);
                    } catch (JSONException e) {
                        Log.e(TAG, "Register req object => " + e.toString());
                    }

                    Log.d(TAG, "Register req => " + obj.toString());
                    // A new request queue is created for each click, and the request runs
                    // asynchronously, so the callbacks below run later on the main thread.
                    Volley.newRequestQueue(Act_Register.this).add(new JsonObjectRequest(Request.Method.POST,
                            ConfigCore.REGISTER,
                            obj,
                            (JSONObject response) -> {
                                JSONObject ob;
                                try {
                                    ob = new JSONObject(response.toString());
                                    Log.d(TAG, "Register resp => " + response.toString());
                                    // Only a "200" body carries data.card_no and data.phone, so
                                    // they are read in that branch.
                                    status = ob.getString("code");
                                    message = (ob.getString("message"));
                                    // The outcome is taken from the body's "code" string, not from
                                    // the HTTP status; "404" gets an extra not-registered note,
                                    // and any other code shows only the server message.
                                    if(status.equals("200")) {
                                        card_no = (ob.getJSONObject("data").getString("card_no"));
                                        phone  = ob.getJSONObject("data").getString("phone");
                                        // card_no is assigned before this call because the dialog
                                        // shows it and its button uses it for checkMemberID.
                                        showRegisterInfoDialog();
                                        Log.d(TAG, "value responese => "+status +message+card_no);
                                        progressDialog.dismiss();
                                    }else if(status.equals("404")) {
                                        progressDialog.dismiss();
                                        Toast.makeText(MainApplication.getContext(), message+", ID anda tidak terdaftar.", Toast.LENGTH_LONG).show();
                                    }else {
                                        progressDialog.dismiss();
                                        Toast.makeText(MainApplication.getContext(), message, Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            },
                            (VolleyError error) -> {
                                // Connection and timeout errors only show a toast; a 302 HTTP
                                // status means the number is already registered, and any other
                                // failure gets a generic alert.
                                if (error instanceof NoConnectionError){
                                    progressDialog.dismiss();
                                    Toast.makeText(MainApplication.getContext(), "Connection error. check your connection again.", Toast.LENGTH_SHORT).show();
                                } else if (error instanceof TimeoutError) {
                                    progressDialog.dismiss();
                                    Toast.makeText(MainApplication.getContext(), "Timeout error. your connection is not stable", Toast.LENGTH_SHORT).show();
                                } else if(error.networkResponse != null && error.networkResponse.statusCode == 302) {
                                    progressDialog.dismiss();
                                    Log.e(TAG, "Failed with error msg:\t" + error.getMessage());
                                    Log.e(TAG, "Error StackTrace: \t" + Arrays.toString(error.getStackTrace()));
                                    phoneAlert.setTitle("Registrasi Visitor Gagal");

                                    phoneAlert.setMessage("Registrasi anda tidak dapat di proses, nomor Anda sudah terdaftar. Silahkan cek sms yang kami kirimkan untuk mengetahui nomor member Anda")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", (dialog, id) -> {
                                                Log.d(TAG, "cancel button was clicked");
                                                dialog.cancel();
                                            }).show();
                                } else {
                                    progressDialog.dismiss();
                                    Log.e(TAG, "Failed with error msg:\t" + error.getMessage());
                                    Log.e(TAG, "Error StackTrace: \t" + Arrays.toString(error.getStackTrace()));
                                    phoneAlert.setTitle("Registrasi Visitor Gagal");

                                    phoneAlert.setMessage("Registrasi anda tidak dapat di proses, Mohon periksa kembali data anda dan coba beberapa saat kemudian")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", (dialog, id) -> {
                                                Log.d(TAG, "cancel button was clicked");
                                                dialog.cancel();
                                            }).show();
                                }

                                // Errors that carry no network response, such as a connection
                                // failure, end up in the catch, so only errors with a body have it
                                // logged.
                                try {
                                    byte[] htmlBodyBytes = error.networkResponse.data;
                                    Log.e(TAG, new String(htmlBodyBytes), error);
                                } catch (NullPointerException npe ){
                                    npe.printStackTrace();
                                }


                                if (error.getMessage() == null) error.printStackTrace();
                            }
                    ) {
                        // Each request from this screen sends the X-APP-ID header; the check-card
                        // request adds the same one.
                        @Override
                        public Map<String, String> getHeaders() {
                            Map<String, String> params = new HashMap<>();
                            params.put("X-APP-ID", "YOUR_APP_ID");
                            return params;
                        }

                    });

                }
            } else {
                Toast.makeText(this, "Nama, email dan nomor telepon tidak boleh kosong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the card number saved by the register response and, on a "200" body, logs in through
     * the login activity's instance with the same card number and phone.
     */
    private void checkMemberID(){
        JSONObject obj = new JSONObject();
        try {
            obj.put("card_no", card_no);

        } catch (JSONException e) {
            Log.e(TAG, "Check Member ID masuk catch");
        }
        Log.d(TAG, "Check Member ID req => " + obj.toString());
        Volley.newRequestQueue(Act_Register.this).add(new JsonObjectRequest(Request.Method.POST,
                ConfigCore.CHECKCARD,
                obj,
                (JSONObject response) -> {
                    JSONObject ob;
                    try {
                        ob = new JSONObject(response.toString());
                        Log.d(TAG, "Check Member ID resp => " + response.toString());
                        String code = ob.getString("code");
                        String message = ob.getString("message");
                        if (code.equals("200")) {
                            Log.d("value responese", "checkcard ID : " + code+message);
                            // Relies on the login activity's shared instance, so the login screen
                            // must already exist when registration finishes.
                            Act_Login.getInstance().loginMember(card_no, phone);
                        }else {
                            Log.e("value responese", "checkcard ID : " + code+message);
                            progressDialog.dismiss();
                            phoneAlert.setTitle("Cek Nomor Kartu Gagal");

                            phoneAlert.setMessage("Nomor kartu anda tidak terdaftar, Mohon periksa kembali nomor kartu anda");
                            phoneAlert.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                },
                (VolleyError error) -> {
                    if (error instanceof NoConnectionError) {
                        progressDialog.dismiss();
                        Toast.makeText(MainApplication.getContext(), "Connection error. check your connection again.", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        progressDialog.dismiss();
                        Toast.makeText(MainApplication.getContext(), "Timeout error. your connection is not stable", Toast.LENGTH_SHORT).show();
                    } else {
                        progressDialog.dismiss();
                        Log.e(TAG, "Failed with error msg:\t" + error.getMessage());
                        Log.e(TAG, "Error StackTrace: \t" + Arrays.toString(error.getStackTrace()));
                        phoneAlert.setTitle("Cek Nomor Kartu Gagal");

                        phoneAlert.setMessage("Nomor kartu anda tidak terdaftar, Mohon periksa kembali nomor kartu anda")
                                .setCancelable(false)
                                .setPositiveButton("OK", (dialog, id) -> {
                                    Log.d("LOGIN", "cancel button was clicked");
                                    dialog.cancel();
                                }).show();
                    }

                    try {
                        byte[] htmlBodyBytes = error.networkResponse.data;
                        Log.e(TAG, new String(htmlBodyBytes), error);
                    } catch (NullPointerException npe) {
                        npe.printStackTrace();
                    }


                    if (error.getMessage() == null) error.printStackTrace();
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("X-APP-ID", "YOUR_APP_ID");
                return params;
            }

        });
    }

    boolean isNameCorrect(EditText editText) {
        CharSequence value = editText.getText().toString();
        // Accepts only ASCII letters and spaces: "Budi Santoso" passes, while "Budi2" or a name
        // with accents fails.
        return !TextUtils.isEmpty(value) && Pattern.matches("^[a-zA-Z ]+$", value);
    }

    boolean isEmail(EditText editText) {
        CharSequence email = editText.getText().toString();
        // Uses the platform's email pattern after an empty check.
        return (!TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initRegister, which sets listeners on the bound views; without
        // it those fields are still null.
        ButterKnife.bind(this);
        initRegister();
    }

    /**
     * Shows the returned card number in a dialog that back presses and outside touches cannot
     * close, so the only way out is the button, which starts the card check.
     */
    private void showRegisterInfoDialog(){
        memberInfo = new Dialog(this);
        memberInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        memberInfo.setCancelable(false);
        memberInfo.setCanceledOnTouchOutside(false);
        memberInfo.setContentView(R.layout.dialog_alert_register_succes);
        TextView idMember = memberInfo.findViewById(R.id.alertIDMember);
        idMember.setText(card_no);
        Button ya = memberInfo.findViewById(R.id.ya);
        ya.setOnClickListener( (View v) -> {
            checkMemberID();
            memberInfo.dismiss();
        });
        memberInfo.show();
    }
}
