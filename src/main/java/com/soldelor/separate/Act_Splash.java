/*
 * Routes the app at start-up to the main screen, the intro or the pre-login screen, based on the
 * login and intro flags in Pref, and then finishes itself. doLogout clears both preference stores
 * and deletes the Firebase instance ID on a background thread while a progress dialog that cannot
 * be cancelled is showing, then routes again through the same method.
 */
package com.soldelor.separate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;

import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

public class Act_Splash extends Activity {


    private static final String TAG = "Act_Splash";

    private AlertDialog.Builder dialogPermission;
    private AlertDialog.Builder dialogGoToSettings;
    private ProgressDialog pdLogout;

    /**
     * Login state wins over the intro flag, so a logged-in user never sees the intro; finish
     * removes the splash from the back stack.
     */
    private void intent() {
        if (Pref.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
        } else if (!Pref.getInstance().isSawIntro()) {
            startActivity(new Intent(this, Act_Intro.class));
        } else {
            startActivity(new Intent(this, Act_Prelogin.class));
        }
        finish();
    }

    @SuppressLint("StaticFieldLeak")
    public void doLogout() {
        new AsyncTask<Void, Boolean, Boolean>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                pdLogout = new ProgressDialog(Act_Splash.this);
                pdLogout.setCancelable(false);
                pdLogout.setMessage(getResources().getString(R.string.logging_out));
                pdLogout.show();
            }

            // Deleting the Firebase instance ID blocks on network work, which is why this runs in
            // doInBackground rather than on the main thread.
            private synchronized void proccessLogout() {
                getSharedPreferences(Pref.PREF_NAME, Context.MODE_PRIVATE)
                        .edit().clear().apply();
                PreferenceManager.getDefaultSharedPreferences(Act_Splash.this)
                        .edit().clear().apply();

                try {
                    FirebaseInstanceId.getInstance().deleteInstanceId();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                proccessLogout();
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);

                pdLogout.dismiss();
                intent();
            }
        }.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent();
    }

}
