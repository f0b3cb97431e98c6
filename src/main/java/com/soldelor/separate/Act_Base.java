package com.soldelor.separate;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the native login screens.
 */
public class Act_Base extends AppCompatActivity {
}
