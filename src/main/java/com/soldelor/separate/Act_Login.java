/*
 * Login screen that normalizes the typed phone number, checks the card number with a server, and
 * then logs in with the card and phone. init sets up text watchers that enable the login button
 * only for valid-length input, and a click handler that builds the phone and starts checkMemberID.
 * A "200" from checkMemberID chains into loginMember. The progress dialog shown on click stays
 * open across both requests and is dismissed on the error and non-200 branches, or after the
 * activation screen starts. The shared progressDialog and phoneAlert are created in init, so init
 * must run before any request.
 */
package com.soldelor.separate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_Login extends Act_Base {

    /**
     * Keeps one static reference to the latest activity. When one is already stored, it clears the
     * application's isInstanceValidToDestroy flag before replacing it.
     */
    public void setInstance(Act_Login activity) {
        if (instance != null) {
            MainApplication.getContext().isInstanceValidToDestroy = false;
            instance = null;
        }
        instance = activity;
    }

    public static Act_Login getInstance() {
        return instance;
    }

    /**
     * Minimum phone length, in characters, needed for the login button to be enabled.
     */
    private final int MIN_LENGTH_INPUT = 8;
    private String TAG = Act_Login.class.getSimpleName();
    /**
     * Created anew each time showVisitorInfoDialog runs.
     */
    private Dialog memberInfo;
    /**
     * Area code joined with the normalized phone, set on each accepted click.
     */
    private String phoneNo;

    @Bind(R.id.button_login)    Button     btnLogin;
    @Bind(R.id.area_code)       EditText   areaCode;
    @Bind(R.id.phone_number)    EditText   phoneNumber;
    @Bind(R.id.id_member)       EditText   idMember;
    @Bind(R.id.btn_notmember)   Button     btnNonMember;
    @Bind(R.id.waitingBar)      ProgressBar waitingBar;
    @Bind(R.id.lay_login)       LinearLayout layLogin;

    TelephonyManager telephonyManager;
    /**
     * token holds the request_token from the last successful login. cardNo holds the card text
     * sent with the last accepted click.
     */
    String token, cardNo;
    /**
     * Static so getInstance can return the latest activity. setInstance replaces it on each
     * onCreate.
     */
    @SuppressLint("StaticFieldLeak")
    public static Act_Login instance = null;

    private ProgressDialog progressDialog;
    /**
     * One builder is reused by both requests. Any title, message, cancelable flag or button set by
     * an earlier failure stays on it for the next show.
     */
    private AlertDialog.Builder phoneAlert;

    /**
     * Must run after ButterKnife.bind, because it uses the bound views. It also creates the
     * dialogs that both requests rely on.
     */
    private void init() {

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        progressDialog = new ProgressDialog(this);
        phoneAlert = new AlertDialog.Builder(this);

        // Both watchers apply the same test, so the button reflects both fields whichever one
        // changes. For example, a 10-digit phone with a 15-character card stays disabled at 0.3
        // alpha until the card reaches exactly 16 characters.
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the fields directly rather than s, so the other field's current length is
                // checked too.
                if (phoneNumber.getText().length() >= MIN_LENGTH_INPUT && idMember.getText().length() == 16) {
                    btnLogin.setAlpha(1);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setAlpha((float) 0.3);
                    btnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        idMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (idMember.getText().length() == 16 && phoneNumber.getText().length() >= MIN_LENGTH_INPUT) {
                    btnLogin.setAlpha(1);
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setAlpha((float) 0.3);
                    btnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The progress dialog is shown before validation, so the invalid-input branch below has to
        // dismiss it.
        btnLogin.setOnClickListener(v -> {
            progressDialog.setMessage("mohon tunggu");
            progressDialog.show();

            String areaID = areaCode.getText().toString();
            String phone = phoneNumber.getText().toString();

            // Only digits are accepted. An empty field or any other character closes the progress
            // dialog, shows a toast and sends no request.
            if (phone.matches("[0-9]+")) {
                Log.e("nilai phone" , " : true");

                progressDialog.setMessage("mohon tunggu");
                progressDialog.show();

                // strip leading + from the area code
                if (areaID.startsWith("+")) { areaID = areaID.substring(1); }

                // strip leading +, then a leading 0 or the area code from the phone number
                if (phone.startsWith("+")) { phone = phone.substring(1); }
                // Worked example: area "+62" and phone "08123456789" give area "62" and phone
                // "8123456789". A phone of "628123456789" has no leading 0 but starts with "62",
                // so it also becomes "8123456789". Either way phoneNo is "628123456789".
                if (phone.startsWith("0")) { phone = phone.substring(1); } else if (phone.startsWith(areaID)) { phone = phone.substring(areaID.length()); }

                phoneNo = areaID + phone;
                // The card is sent exactly as typed. The watchers only enable the button when it
                // is exactly 16 characters long.
                cardNo = idMember.getText().toString();

                checkMemberID(cardNo, phoneNo);

            } else {
                Log.e(TAG, "phone format : false");
                progressDialog.dismiss();
                Toast.makeText(this, "Harap masukan angka saja tanpa spasi", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts the card number only. The phone is carried through to loginMember once the server
     * answers code "200". A new Volley queue is created on each call, and Volley delivers both
     * callbacks on the main thread, so they may touch views and dialogs.
     */
    private void checkMemberID(String cardNumber, String phone) {
        JSONObject params = new JSONObject();

        try {
            params.put("card_no", cardNumber);

        } catch (JSONException e) { Log.e(TAG, "Check Member ID masuk catch");}

        Log.d(TAG, "Check Member ID req => "+params.toString());

        String url = "https://backend.example/v1/auth2/checkcard";

        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                response -> {

                    try {
                        // getString returns the value as a string even when the JSON holds a
                        // number, so a numeric 200 still matches the string comparison below.
                        JSONObject checkObj = new JSONObject(response.toString());
                        Log.d(TAG, "Check Member ID resp => " + response.toString());
                        String code = checkObj.getString("code");
                        String message = checkObj.getString("message");

                        if (code.equals("200")){
                            Log.d(TAG, "responese checkcard ID : "+code);
                            // The progress dialog is left open here because loginMember continues
                            // the flow and dismisses it.
                            loginMember(cardNumber, phone);

                        } else {
                            Log.e(TAG, "responese checkcard ID : "+code+message);
                            progressDialog.dismiss();
                            phoneAlert.setTitle("Cek Nomor Kartu Gagal");
                            phoneAlert.setMessage("Nomor kartu anda tidak terdaftar, Mohon periksa kembali nomor kartu anda");
                            phoneAlert.show();

                        }
                    } catch (JSONException e) { e.printStackTrace(); }
                }, error -> {

            // Connection and timeout failures get a toast. Any other failure, including HTTP error
            // statuses, shows the card-not-registered alert.
            if (error instanceof NoConnectionError) {
                progressDialog.dismiss();
                Toast.makeText(MainApplication.getContext(), "Connection error. check your connection again.", Toast.LENGTH_SHORT).show();

            } else if (error instanceof TimeoutError){
                progressDialog.dismiss();
                Toast.makeText(MainApplication.getContext(), "Timeout error. your connection is not stable", Toast.LENGTH_SHORT).show();

            } else {
                progressDialog.dismiss();
                Log.e(TAG, "Failed with error msg:\t" + error.getMessage());
                Log.e(TAG, "Error StackTrace: \t" + Arrays.toString(error.getStackTrace()));

                // These setters change the shared builder, so the non-cancelable flag and the OK
                // button remain on phoneAlert for later shows from either request.
                phoneAlert.setTitle("Cek Nomor Kartu Gagal");
                phoneAlert.setMessage("Nomor kartu anda tidak terdaftar, Mohon periksa kembali nomor kartu anda")
                        .setCancelable(false)
                        .setPositiveButton("OK", (dialog, id) -> {
                            Log.d("LOGIN", "cancel button was clicked");
                            dialog.cancel();
                        });
                phoneAlert.show();
            }

            // networkResponse is null when no response arrived, for example on a connection error.
            // The resulting NullPointerException is caught, so logging the body does not stop the
            // handler.
            try {
                byte[] htmlBodyBytes = error.networkResponse.data;
                Log.e(TAG, new String(htmlBodyBytes), error);

            } catch (NullPointerException s) {
                s.printStackTrace();
            }

            if (error.getMessage() == null) {
                error.printStackTrace();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("X-APP-ID", "YOUR_APP_ID");
                return params;
            }
        };
        // Queued asynchronously, so the method returns before either callback runs.
        queue.add(jsonObjectRequest);
    }

    /**
     * Logs in with the card and the normalized phone. On code "200" the request_token is saved and
     * the activation screen replaces this one. Any other code closes the progress dialog and
     * shows the server's message.
     */
    public void loginMember(String cardNumber, String phone) {
        // The body has card_no and phone. phone is the area code plus the normalized number built
        // by the click handler.
        JSONObject params = new JSONObject();
        try {
            params.put("card_no", cardNumber);
            params.put("phone", phone);

        } catch (JSONException e) { Log.d(TAG, "Login Member masuk catch"); }

        Log.d(TAG, "Login Member req => " + params.toString());

        String url = "https://backend.example/v1/auth2/login";

        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, params,
                response -> {

                    try {
                        JSONObject loginObj = new JSONObject(response.toString());

                        Log.d(TAG, "Login member resp received");
                        String code = loginObj.getString("code");
                        String message = loginObj.getString("message");

                        // Only a "200" response carries data.request_token, so it is read there.
                        if (code.equals("200")) {
                            // Throws JSONException if data or request_token is absent. That
                            // exception is caught at the end of this listener.
                            token = loginObj.getJSONObject("data").getString("request_token");
                            Log.d(TAG, "value responese login => "+code+message);
                            Log.d(TAG, "value responese token received");

                            // Saved to Pref rather than passed in the Intent, so the token
                            // outlives this activity, which finishes below.
                            Pref.getInstance().setLotteMemberToken(token); // save token

                            // Hides the login button while the next screen opens, so it cannot
                            // start another login.
                            waitingBar.setVisibility(View.VISIBLE);
                            btnLogin.setVisibility(View.GONE);

                            startActivity(new Intent(this, Act_Activation.class));
                            progressDialog.dismiss();
                            // Finishing removes the login screen, so pressing back from the
                            // activation screen does not return to it.
                            finish();

                        } else if (code.equals("502")) {
                            progressDialog.dismiss();
                            Toast.makeText(MainApplication.getContext(), message+", ID anda tidak terdaftar.", Toast.LENGTH_LONG).show();

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(MainApplication.getContext(), message, Toast.LENGTH_LONG).show();
                        }
                    }catch(JSONException e){ e.printStackTrace(); }

                }, error -> {

            if (error instanceof NoConnectionError) {
                progressDialog.dismiss();
                Toast.makeText(MainApplication.getContext(), "Connection error. check your connection again.", Toast.LENGTH_SHORT).show();

            } else if (error instanceof TimeoutError) {
                progressDialog.dismiss();
                Toast.makeText(MainApplication.getContext(), "Timeout error. your connection is not stable", Toast.LENGTH_SHORT).show();

            } else {
                progressDialog.dismiss();
                Log.d(TAG, "Failed with error msg:\t" + error.getMessage());
                Log.d(TAG, "Error StackTrace: \t" + error.getStackTrace());

                // Uses the login_gagal string resource and the same shared builder as the
                // card-check alert.
                phoneAlert.setTitle("Login Gagal");
                phoneAlert.setMessage(R.string.login_gagal)
                        .setCancelable(false)
                        .setPositiveButton("OK", (dialog, id) -> {
                            Log.d(TAG, "cancel button was clicked");
                            dialog.cancel();
                        });
                phoneAlert.show();
            }

            try {
                // As in checkMemberID, a missing networkResponse raises a NullPointerException
                // that is caught and printed.
                byte[] htmlBodyBytes = error.networkResponse.data;
                Log.e(TAG, new String(htmlBodyBytes), error);

            } catch (NullPointerException s) {
                s.printStackTrace();
            }

            if (error.getMessage() == null) {
                error.printStackTrace();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("X-APP-ID", "YOUR_APP_ID");
                return params;
            }
        };
        queue.add(jsonObjectRequest);
    }

    /**
     * Order matters here. The layout must be set before binding, binding must happen before init
     * uses the views, and setInstance must run before anything reads instance.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setInstance(this);

        init();

        /* btn # belum ada member */
        btnNonMember.setOnClickListener(v -> showVisitorInfoDialog());
    }

    @Override
    public void onPause() { super.onPause(); }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this);
    }

    /**
     * Builds a non-cancelable dialog each time it is called, so only its two buttons close it. The
     * yes button opens registration before dismissing the dialog.
     */
    private void showVisitorInfoDialog() {
        memberInfo = new Dialog(this);
        memberInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        memberInfo.setCancelable(false);
        memberInfo.setCanceledOnTouchOutside(false);
        memberInfo.setContentView(R.layout.dialog_alert_nonmember);

        Button btnOK = memberInfo.findViewById(R.id.ya);
        Button btnCancel = memberInfo.findViewById(R.id.tidak);

        btnOK.setOnClickListener(v -> {startActivity(new Intent(this, Act_Register.class)); memberInfo.dismiss();});
        btnCancel.setOnClickListener(v -> memberInfo.dismiss());

        memberInfo.show();
    }

}
