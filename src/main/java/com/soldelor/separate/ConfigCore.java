/*
 * Holds the server endpoint paths, response-status names and Firebase message key names used
 * across the app. The static block loads the native "keys" library when the class is initialized.
 * The URL strings are compile-time constants and are copied into the code that uses them, so
 * reading them alone does not trigger that load, while reading a non-final static field does.
 */
package com.soldelor.separate;

public class ConfigCore {
	static {
		System.loadLibrary("keys");
	}

	public static final String LOTTE_API_SERVER = "https://lotteapp.example/v1";
	// Auth
	public static final String URL_LOGIN = LOTTE_API_SERVER + "/auth2/login";
	public static final String URL_ACTIVATION_CODE = LOTTE_API_SERVER + "/auth2/token";
	public static final String REGISTER = LOTTE_API_SERVER + "/auth2/visitor";
	public static final String CHECKCARD = LOTTE_API_SERVER + "/auth2/checkcard";

	/**
	 * Each constant's toString returns the same lowercase text as its name.
	 */
	public enum RESPON {
		success {
			public String toString() {
				return "success";
			}
		},
		failed {
			public String toString() {
				return "failed";
			}
		},
		error {
			public String toString() {
				return "error";
			}
		},
	}

	// keyname for multiple-login FCM message
	public static String FCM_KEYNAME_MULTIPLELOGIN = "multipleLogin";
	public static String FCM_KEYNAME_RESOURCE = "resource";
	public static String FCM_KEYNAME_CODE = "code";
	public static String FCM_KEYNAME_UNIQUE = "unique";
	public static String FCM_KEYNAME_RESOURCENAME = "resourceName";

	// dialog message for multiple-login alert
	public static String FCM_DIALOG_MESSAGE_MULTIPLELOGIN = "Anda Telah Login di Aplikasi Lain menggunakan ";

	// extras name for FCM extra
	public static String FCM_EXTRAS_DIALOGNAME = "MULTIPLE_LOGIN";
	public static String FCM_EXTRAS_RESOURCENAME = "RESOURCE_NAME";
}
