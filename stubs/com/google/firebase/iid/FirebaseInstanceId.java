// Stand-in for Firebase Instance ID, a Google service that can't be had here. See README.md.
package com.google.firebase.iid;

import android.util.Log;

import java.io.IOException;
import java.util.UUID;

/** Holds the app instance's id until it is deleted. */
public class FirebaseInstanceId {
  private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
  private String id = UUID.randomUUID().toString();

  public static FirebaseInstanceId getInstance() {
    return INSTANCE;
  }

  public void deleteInstanceId() throws IOException {
    Log.i("FirebaseInstanceId", "deleted instance id " + id);
    // This never throws, while Firebase's call does network work and may throw IOException.
    id = UUID.randomUUID().toString();
  }
}
