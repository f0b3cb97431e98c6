/*
 * Hosts the React Native screen and passes it the stored shop id, member token and notification
 * setting as launch options, all read from Pref. onCreate records the activity in a static field,
 * loads those values and creates the Handler that doLogout later needs. doLogout wipes both
 * preference stores and the Firebase instance id off the main thread. It then schedules an alarm
 * that reopens the app and ends the current process.
 */
package com.soldelor.separate;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;

import javax.annotation.Nullable;

public class MainActivity extends ReactActivity {
  /**
   * Holds the most recently created activity; each onCreate overwrites it through setInstance.
   */
  @SuppressLint("StaticFieldLeak")
  public static MainActivity instance;

  /**
   * When an earlier activity is already registered, this flags the application so
   * isInstanceValidToDestroy reads false before the new activity replaces it.
   */
  public void setInstance(MainActivity activity) {
    if (MainActivity.instance != null) {
      MainApplication.getContext().isInstanceValidToDestroy = false;
    }
    instance = activity;
  }

  public static MainActivity getInstance() { return instance; }

  String idWarung;
  String warung;
  int cobrandId;
  String userID;
  String token;
  int notif;
  String screen;
  String accPhone;
  String accName;
  String accStatus;

  private static final String NOTIF = "notif";
  private static final String TOKEN = "token";
  private static final String ID_WARUNG = "idWarung";

  /**
   * Needs Pref, which needs MainApplication.getContext(), so this can only run after the
   * application's onCreate; missing values come back as Pref's defaults (empty strings, notif 1).
   */
  private void getUserProfile() {
    idWarung = Pref.getInstance().getIsSetIDWarung();
    token = Pref.getInstance().getLotteMemberToken();
    notif = Pref.getInstance().getLotteNotif();

    Log.i("nilai userid", userID + "");
  }

  public ProgressDialog pdLogout;

  /**
   * The dialog is not cancelable, so the user waits through the background work; handler must
   * already exist, which means onCreate has run before this is called.
   */
  @SuppressLint("StaticFieldLeak")
  public void doLogout() {
    pdLogout = new ProgressDialog(this);
    pdLogout.setCancelable(false);
    pdLogout.setMessage(getResources().getString(R.string.logging_out));

    new AsyncTask<Void, Boolean, Boolean>() {

      // Clears Pref's file and the default preferences, then drops the Firebase instance id.
      // deleteInstanceId blocks on network I/O, so this runs from doInBackground rather than on
      // the main thread.
      private synchronized void proccessLogout() {
        // remove all preferences
        getSharedPreferences(Pref.PREF_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().clear().apply();
        // delete the Firebase instance id
        try {
          FirebaseInstanceId.getInstance().deleteInstanceId();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }

      @Override
      protected void onPreExecute() {
        super.onPreExecute();
        pdLogout.show();
      }

      @Override
      protected Boolean doInBackground(Void... voids) {
        proccessLogout();
        return true;
      }

      @Override
      protected void onPostExecute(Boolean isLogin) {
        super.onPostExecute(isLogin);
        pdLogout.dismiss();

        // On this path the process restarts: the alarm below fires the app's launch intent after
        // System.exit has ended the current process, which also drops in-memory state such as
        // Pref's singleton.
        if (isLogin) {
          Toast.makeText(MainApplication.getContext(), "Restarting apps. Please wait...",
                  Toast.LENGTH_SHORT).show();
          // schedule a relaunch of the app, then kill the current process
          handler.postDelayed(
              () -> {

                Intent mStartActivity = getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                // Request code for the PendingIntent; FLAG_CANCEL_CURRENT cancels any earlier one
                // with the same code and intent, so repeated logouts leave a single pending
                // relaunch.
                int mPendingIntentId = 123456;
                PendingIntent mPendingIntent = PendingIntent.getActivity(MainActivity.this,
                    mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager mgr =
                    (AlarmManager) MainActivity.this.getSystemService(Context.ALARM_SERVICE);
                // From KitKat on, set() may be deferred and batched with other alarms, so setExact
                // keeps the relaunch at the current time.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                  mgr.setExact(AlarmManager.RTC, System.currentTimeMillis(), mPendingIntent);
                } else {
                  mgr.set(AlarmManager.RTC, System.currentTimeMillis(), mPendingIntent);
                }

                System.exit(0);
              }, 100);
        } else {
          Toast.makeText(instance, "You cannot logout in offline mode", Toast.LENGTH_LONG).show();
        }
      }
    }.execute();
  }

  private Handler handler;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setInstance(this);
    getUserProfile();
    // Created on the main thread, so the delayed restart posted in onPostExecute runs on the main
    // looper.
    handler = new Handler();
  }

  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {

    // If this runs before onCreate has loaded the profile, token is still null and the else branch
    // calls getUserProfile itself. Both delegates read the fields when React asks for launch
    // options, not when the delegate is built, and put them under the idWarung, token and notif
    // keys.
    if (token != null) {
      return new ReactActivityDelegate(this, getMainComponentName()) {
        @Override
        @Nullable
        protected Bundle getLaunchOptions() {
          Bundle b = new Bundle();
          b.putString(ID_WARUNG, idWarung);
          b.putString(TOKEN, token);
          b.putInt(NOTIF, notif);
          Log.i("nilai bundle", b.keySet().toString());
          return b;
        }
      };
    } else {
      getUserProfile();
      return new ReactActivityDelegate(this, getMainComponentName()) {
        @Override
        @Nullable
        protected Bundle getLaunchOptions() {
          Bundle b = new Bundle();

          b.putString(ID_WARUNG, idWarung);
          b.putString(TOKEN, token);
          b.putInt(NOTIF, notif);
          Log.i("nilai bundle", b.keySet().toString());
          return b;
        }
      };
    }
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    return "LotteGrosir";
  }
}
