/*
 * Verifies a six-character activation code and logs the user in. The code is typed or filled in by
 * checkSMS. Once the field holds six characters and no request is pending, validateCode POSTs the
 * code, and a "200" reply stores the token and opens MainActivity. A 60-second countdown shows the
 * time left and then enables resending. A successful resend restarts the countdown. onDestroy
 * stops the timer and the requests and detaches the static field.
 */
package com.soldelor.separate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Act_Activation extends Act_Base {

    /**
     * Acts as the resend button, enabled only between the end of a countdown and a successful
     * resend.
     */
    @Bind(R.id.resend_code)
    FrameLayout btnResend;
    /**
     * Shown while the countdown runs; resendCodeTextAvailable replaces it once the countdown ends.
     */
    @Bind(R.id.text_resend_code_disable)
    TextView resendCodeTextDisable;
    @Bind(R.id.text_resend_code_avaiable)
    TextView resendCodeTextAvailable;
    @Bind(R.id.waitingBar)
    ProgressBar waitingBar;
    /**
     * Shows the time left as (mm:ss); setTimer makes it visible on a tick and
     * updateUIAfterCountdown hides it.
     */
    @Bind(R.id.timer)
    TextView timerResendCode;
    /**
     * Static so that the static checkSMS can write into the field of the live screen. It is null
     * before init has run and after onDestroy, and checkSMS skips the write while it is null.
     */
    private static AppCompatEditText inputCode;
    private Intent xmppService;
    private Pref pref;
    /**
     * validateCode sets this false when it sends a code, and its reply or error sets it back to
     * true. afterTextChanged only validates while it is true, so one request runs at a time.
     */
    private boolean isRequestingDone = true;
    /**
     * The single running countdown: startCount cancels any earlier one before making a new one,
     * and onDestroy cancels it.
     */
    private CountDownTimer count;
    private RequestQueue rq;

    public static final String OTP_DELIMITER = ":";
    @SuppressLint("StaticFieldLeak")
    public static Act_Activation instance;


    private Handler handler;
    private final String CODE = "code";
    /**
     * Holds the token from the last "200" reply; it is also written to Pref, which is where the
     * request headers read it.
     */
    String token;

    public Act_Activation() {
    }

    /**
     * Must run after ButterKnife.bind because it uses btnResend. It creates the request queue for
     * validateCode and resendCode, keeps resend disabled until the first countdown ends, and
     * attaches validation to the input field.
     */
    private void init() {
        pref = Pref.getInstance();
        handler = new Handler();
        rq = Volley.newRequestQueue(this);

        btnResend.setEnabled(false);
        btnResend.setClickable(false);
        // Stored in the static field so checkSMS can reach it, and text set there passes through
        // the same watcher as typing.
        inputCode = findViewById(R.id.input_code);
        inputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed before the check, so " 123456" still counts as the six characters
                // "123456".
                String pin = inputCode.getText().toString().trim();
                // Only exactly six characters trigger a request; a seventh character, or an edit
                // while a request is pending, does nothing.
                if (pin.length() == 6 && isRequestingDone) {
                    try {
                        validateCode(pin);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.d("Act_Activation","Connection or Payload of Json Parse Error : "+e.getMessage());
                        Toast.makeText(Act_Activation.this, "Connection or Payload of Json Parse Error", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    /**
     * Reads the code only from the three sender names listed, compared without regard to case. The
     * code is the six characters starting two after the first colon. Any other SMS leaves the field
     * as it is.
     */
    public static void checkSMS(String msg, String origin) {
        String pattern=null;

        if (origin.equalsIgnoreCase("HiLite") || origin.equalsIgnoreCase("Info") || origin.equalsIgnoreCase("Z-SMS") ) {
            int i = msg.indexOf(":");
            // the six-digit code follows ": " in the message
            if (i != -1 && i + 8 <= msg.length()) {
                pattern = msg.substring(i+2,i+8);
                Log.i("token : ",pattern);
            }
        }

        if(pattern!=null && inputCode!=null){
            // setText fires the watcher from init, so a matching SMS sends the code with no user
            // input.
            inputCode.setText(pattern);
        }
    }

    /**
     * Waiting state: resend disabled, disabled label and progress bar shown. The timer text is not
     * shown here; the first setTimer call makes it visible.
     */
    private void updateUIBeforeCountdown(){
        btnResend.setEnabled(false);
        btnResend.setClickable(false);
        resendCodeTextDisable.setVisibility(View.VISIBLE);
        resendCodeTextAvailable.setVisibility(View.GONE);
        waitingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Ready state: resend enabled, the labels swapped and the timer text hidden.
     */
    private void updateUIAfterCountdown(){
        btnResend.setEnabled(true);
        btnResend.setClickable(true);
        timerResendCode.setVisibility(View.GONE);
        resendCodeTextDisable.setVisibility(View.GONE);
        resendCodeTextAvailable.setVisibility(View.VISIBLE);
    }

    /**
     * Ticks once a second for 60 seconds and calls resendCodeActived at the end. Cancelling first
     * means repeated calls, such as the one from resendCode, never leave two timers running.
     */
    public void startCount() {
        if (count != null) {
            count.cancel();
            count = null;
        }
        count = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For 45300 ms left this gives 45300/60000 = 0 minutes and (45300 %
                        // 60000)/1000 = 45 seconds, shown as (00:45).
                        setTimer(millisUntilFinished/60000, (millisUntilFinished %60000)/1000);
                    }
                });
            }

            @Override
            public void onFinish() {
                try {
                resendCodeActived();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        count.start();
    }

    /**
     * Minutes always get a leading 0, and seconds under 10 get one too, so 0 and 7 show as
     * (00:07).
     */
    public void setTimer(Long min,Long sec){
        if(timerResendCode.getVisibility() == View.GONE){
            timerResendCode.setVisibility(View.VISIBLE);
        }
        if(sec.intValue()<10){
            timerResendCode.setText("("+"0"+min+":"+"0"+sec+")");
        }else{
            timerResendCode.setText("("+"0"+min+":"+sec+")");
        }

    }

    /**
     * Hides the keyboard when a touch lifts or moves outside the focused edit field, then always
     * hands the event to super so the views still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if ( v != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) && v instanceof EditText &&!v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Converts the screen touch point into the parent coordinates that getLeft and
            // getRight use. With the view at screen x 100, left 20 and right 220, a raw x of 350
            // gives 350+20-100 = 270, which is past 220, so the keyboard hides.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        final Bundle bundle = intent.getExtras();

        setContentView(R.layout.activity_activation);
        // Binding must come before startCount and init, because both work on the injected views.
        ButterKnife.bind(this);
        startCount();
        init();

    }

    /**
     * The countdown is cancelled so onTick and onFinish don't run against fields that unbind has
     * just set to null. Pending handler messages and requests are dropped as well, and checkSMS
     * no longer writes to this screen's field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        ButterKnife.unbind(this);
        if (count != null) {
            count.cancel();
            count = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (rq != null) {
            // The filter matches every request, so pending validate and resend calls are both
            // cancelled and their listeners are not called.
            rq.cancelAll(request -> true);
            rq.stop();
        }
        inputCode = null;
    }

    /**
     * Returns true once the request is queued, not when it succeeds. The outcome arrives later in
     * the listeners, and both of them reset isRequestingDone.
     */
    private boolean validateCode(String code) throws JSONException {
        Log.d("TPX", code);
        if (code.length() != 6) {
            isRequestingDone = true;
            return false;
        }
        Log.d("TPX", " on activation request");
        // Set before queueing, so edits made while the request is in flight do not send a second
        // one.
        isRequestingDone = false;

        //Prepare Json Payload
        JSONObject json = new JSONObject();

        try {
            json.put(CODE, code);
        } catch (JSONException e) {
            Log.d("Check Member", "masuk catch");
        }

        Log.d("Check Member", json.toString());

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, "https://auth.example/v1/auth2/token", json, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Reset first, so a reply that fails to parse still allows a new attempt.
                        isRequestingDone = true;
                        try {
                            JSONObject jo = new JSONObject(response.toString());
                            Log.d("JO", "response received");

                            // getString throws when code or message is missing; the catch below
                            // only prints it, so the screen shows nothing.
                            String soldelorResponseCode = jo.getString("code");
                            String soldelorResponseMessage = jo.getString("message");

                            // Only "200" carries data.token and logs in: it stores the token, sets
                            // the logged-in flag and opens MainActivity. "502" shows the server
                            // message, and any other code is ignored.
                            if (soldelorResponseCode.equals("200")) {
                                JSONObject token_res = jo.getJSONObject("data");
                                token = token_res.getString("token");
                                Log.d("value responese Card", soldelorResponseCode + soldelorResponseMessage);
                                Log.d("value responese Token", "token received");

                                Pref.getInstance().setLotteMemberToken(token);
                                Pref.getInstance().setIsLoggedIn(true);
                                waitingBar.setVisibility(View.VISIBLE);
                                Intent intent = new Intent(Act_Activation.this, MainActivity.class);
                                // finish removes this screen so Back does not return to it, and
                                // CLEAR_TOP drops any activities above an existing MainActivity in
                                // the task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();

                            } else if (soldelorResponseCode.equals("502")) {
                                Toast.makeText(MainApplication.getContext(), soldelorResponseMessage+ ", ID anda tidak terdaftar.", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException error) {
                            error.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reset on every error so the user can edit the code and try again.
                isRequestingDone = true;

                if(error instanceof NoConnectionError) {
                    Toast.makeText(MainApplication.getContext(), "Connection error. check your connection again.", Toast.LENGTH_SHORT).show();
                } else if(error instanceof TimeoutError) {
                    Toast.makeText(MainApplication.getContext(), "Timeout error. your connection is not stable", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("tes","Failed with error msg:\t" + error.getMessage());
                    Log.d("tes", "Error StackTrace: \t" + error.getStackTrace());
                }
                try {
                    // networkResponse is null when no reply came back, as with a lost connection.
                    // The NullPointerException is caught, so only the toast or log above remains.
                    Log.e("tes", new String(error.networkResponse.data), error);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                if (error.getMessage() == null) {
                    error.printStackTrace();
                }
            }
        }) {
            /** Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("X-APP-ID", "YOUR_APP_ID");
                // Volley builds the headers when it sends the request, so this reads Pref at that
                // moment.
                headers.put("Authorization", "Bearer " + Pref.getInstance().getLotteMemberToken());
                return headers;
            }

        };

        rq.add(jsObjRequest);


        return true;
    }

    /**
     * Called from the countdown's onFinish. It enables the button and sets its click handler; each
     * call replaces the previous handler, so only one is attached.
     */
    public void resendCodeActived() throws JSONException {
        updateUIAfterCountdown();
        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    resendCode();
                } catch (NullPointerException | JSONException e ) {
                    e.printStackTrace();
                    Log.d("Act_Activation","Error on parse json "+e.getMessage());
                }
            }
        });
    }

    /**
     * Sends a GET to the token endpoint. Only a successful reply disables the button again and
     * restarts the countdown. After an error the button stays enabled, so the user can try again.
     */
    public void resendCode() throws JSONException {

        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, "https://auth.example/v1/auth2/token", (JSONObject) null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());

                            Log.d("resend response "," ==> " +jsonObject.toString());
                            // Goes back to the waiting state and restarts the 60-second countdown,
                            // whose end enables resending again.
                            updateUIBeforeCountdown();
                            startCount();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if(error instanceof NoConnectionError) {
                    Toast.makeText(MainApplication.getContext(), "Connection error. check your connection again.", Toast.LENGTH_SHORT).show();
                } else if(error instanceof TimeoutError) {
                    Toast.makeText(MainApplication.getContext(), "Timeout error. your connection is not stable", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("tes","Failed with error msg:\t" + error.getMessage());
                    Log.d("tes", "Error StackTrace: \t" + error.getStackTrace());
                }
                try {
                    Log.e("tes", new String(error.networkResponse.data), error);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                if (error.getMessage() == null) {
                    error.printStackTrace();
                }
            }
        }) {
            /** Passing some request headers* */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("X-APP-ID", "YOUR_APP_ID");
                headers.put("Authorization", "Bearer " + Pref.getInstance().getLotteMemberToken());
                return headers;
            }

        };

        rq.add(jsObjRequest);

    }
}
