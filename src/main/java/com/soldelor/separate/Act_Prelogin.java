/*
 * Agreement screen shown before login. The user must tick a checkbox before the agreement button
 * opens Act_Login, and the policy text links to a web page. onCreate binds the views, stores the
 * static instance and calls init, which sets up the link text and both click handlers. The
 * checkbox handler toggles the button's color and clickability to match the checked state.
 */
package com.soldelor.separate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

public class Act_Prelogin extends Act_Base {

    /**
     * Stores the latest activity statically. When one is already stored, it clears the
     * application's isInstanceValidToDestroy flag before replacing it.
     */
    public void setInstance(Act_Prelogin activity) {
        if ( instance != null ) {
            MainApplication.getContext().isInstanceValidToDestroy = false;
            instance = null;
        }
        instance = activity;
    }

    @Bind(R.id.termsOfServices)    TextView txtAgreement;
    @Bind(R.id.button_Agreement)   LinearLayout button_Agreement;
    @Bind(R.id.checkbox)           CheckBox btnCheckbox;
    @SuppressLint("StaticFieldLeak")
    public static Act_Prelogin instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prelogin);
        ButterKnife.bind(this);
        setInstance(this);

        init();
        // Unclickable until the checkbox is ticked. After init, whose setOnClickListener makes it
        // clickable again.
        button_Agreement.setClickable(false);
    }

    /**
     * The checkbox handler uses the static instance as its color context, so setInstance must run
     * first. The call order in onCreate ensures this.
     */
    public void init() {
        customTextView(txtAgreement);

        btnCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnCheckbox.isChecked()) {
                    button_Agreement.setBackgroundColor(ContextCompat.getColor(instance, R.color.colorPrimary));
                    button_Agreement.setClickable(true);

                } else {
                    button_Agreement.setBackgroundColor(ContextCompat.getColor(instance, R.color.grey_5));
                    button_Agreement.setClickable(false);
                }
            }
        });

        button_Agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Act_Prelogin.this, Act_Login.class);
                // The check is repeated on click because setting a click listener makes the view
                // clickable regardless of the checkbox state.
                if (btnCheckbox.isChecked()) {
                    // finish removes this screen, so pressing back from Act_Login does not return
                    // here. CLEAR_TOP drops any activities above an existing Act_Login in the
                    // task.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } else {
                    Log.d("Prelogin", "not checked");
                }
            }
        });
    }

    /**
     * Only the appended policy text is clickable, because the span runs from the total length
     * minus the policy length to the end. The prefix is 21 characters, so with a 10-character
     * policy string the span covers positions 21 to 31.
     */
    private void customTextView(TextView view) {
        SpannableStringBuilder spanTxt = new SpannableStringBuilder("Saya \"Setuju\" kepada ");
        spanTxt.append(getString(R.string.prelogin_kebijakan));
        spanTxt.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(Act_Prelogin.this, Act_Advance_Webview.class);
                i.putExtra("title", getString(R.string.tos));
                i.putExtra("url", "https://shop.example/skb");
                startActivity(i);

            }
        }, spanTxt.length() - getString(R.string.prelogin_kebijakan).length(), spanTxt.length(), 0);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spanTxt, TextView.BufferType.SPANNABLE);
    }
}
