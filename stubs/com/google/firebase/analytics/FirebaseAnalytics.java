// Stand-in for Firebase Analytics, a Google service that can't be had here. See README.md.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Logs each event under the tag FirebaseAnalytics instead of sending it. */
public final class FirebaseAnalytics {
  private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

  public static FirebaseAnalytics getInstance(Context context) {
    // The context is ignored, while Firebase's getInstance uses it to set up the shared instance.
    return INSTANCE;
  }

  public void logEvent(String name, Bundle params) {
    Log.i("FirebaseAnalytics", "Logging event: " + name + " " + params);
  }
}
