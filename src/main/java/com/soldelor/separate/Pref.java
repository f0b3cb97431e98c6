/*
 * Wraps one private SharedPreferences file behind a lazily created process-wide instance, with a
 * typed setter and getter per key. Every setter opens a fresh editor, writes one key and calls
 * apply, so the in-memory value changes at once while the disk write happens in the background,
 * and a getter called right after sees the new value. Getters return a per-key default for a
 * missing key, which is also what they return after MainActivity.doLogout clears the file. The
 * instance needs MainApplication.getContext() to be set, so getInstance must not run before the
 * application's onCreate.
 */
package com.soldelor.separate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class Pref {

  // Shared Pref file name
  public static final String PREF_NAME = "Ngobrol_Preferences";

  // All Shared Preferences Keys
  private static final String IS_LOGGED_IN = "isLoggedIn";
  /**
   * These strings are the keys as stored on disk; changing one makes its getter miss values
   * already saved under the old spelling and fall back to its default.
   */
  private static final String IS_FIRST_USER = "isFirstUser";

  private static final String LAST_ACTIVITY = "lastActivity";
  private static final String IS_SAW_INTRO = "isSawIntro";
  private static final String MESSAGE_ID_SMS = "messageIDSMS";
  private static final String MULTIPLE_LOGIN_STATE = "isMultipleLogin";
  private static final String MULTIPLE_LOGIN_RESOURCE = "multipleLoginResource";
  private static final String APP_VERSION = "appVersion";
  private static final String SYNC_FIRST_LOGIN = "sync_first_login";
  private static final String DEFAULT_RESOURCE_PREF = "defaultResource";
  private static final String KEY_WELCOMING_NOTE = "keyWelcomingNote";

  // Migration Keys
  private static final String IS_MIGRATION = "is_migragtion";
  /**
   * Five independent flags; setting one leaves the others untouched, and each reads false until it
   * is set.
   */
  private static final String IS_MIGRATION_V2 = "is_migragtion2";
  private static final String IS_MIGRATION_V3 = "is_migragtion3";
  private static final String IS_MIGRATION_V4 = "is_migragtion4";
  private static final String IS_MIGRATION_V5 = "is_migragtion5";

  // User (Self) keys
  private static final String USER_ID = "userId";
  private static final String USERNAME = "username";
  private static final String PASSWORD = "password";
  private static final String DISPLAY_NAME = "dname";
  private static final String DISPLAY_PHONE = "dphone";
  private static final String DISPLAY_STATUS = "dstatus";

  private static final String DISPLAY_WALLET = "dwallet";
  private static final String IS_SET_WARUNG = "isSetWarung";
  private static final String IS_SET_IDWARUNG = "isSetIDWarung";

  private static final String DISPLAY_AVATAR = "isAvatar";
  private static final String STICKER_DOWNLOADED = "hasDownloaded";
  /**
   * The notification key below shares its text with MainActivity's NOTIF bundle key, though one
   * names a preference and the other a launch option.
   */
  public static final String KEY_TOKEN_FCM = "tokenFCM";
  public static final String LOTTE_MEMBER_TOKEN = "memberToken";
  public static final String LOTTE_NOTIF = "notif";
  public static final String KEY_CONFIG_API_LAST_UPDATE_DATE = "configApiLastUpdateDate";
  public static final String KEY_CHECK_ACTIVE_USER_COUNTER_LAST_DATE = "checkActiveUserCounter";
  private static final String CURRENT_CHAT_ID = "currentChatId";
  private static final String CURRENT_CHAT_NAME = "currentChatName";

  private static final String LAST_UPDATE = "lastupdate";
  private static final String IS_FORCE_UPDATE = "isForceUpdated";
  private static final String PHONE_CODE = "phone_code";
  private static final String MARKET_URL = "marketURL";

  private static final String OFFICIALLIST_IS_EXPANDED = "isExpandOfficial";
  private static final String CONTACTLIST_IS_EXPANDED = "isExpandContact";
  private static final String GROUPLIST_IS_EXPANDED = "isExpandGroup";
  private static final String KEYBOARD_HEIGHT = "keyboardHeight";
  private static final String CLOUD_FOLDER_EXIST = "isCloudFolderExist";
  private static final String CREATED_JID = "isCreatedJID";
  private static final String GROUP_FETCHED = "groupFetched";

  /**
   * Obtained once in the constructor; within a process Android hands out the same object for the
   * same file name, so MainActivity's clear() through getSharedPreferences is seen here
   * immediately.
   */
  private SharedPreferences pref;
  /**
   * Holds only the editor of the latest setter call; each setter reassigns it before writing, so
   * nothing carries over between calls.
   */
  private SharedPreferences.Editor editor;

  /**
   * volatile lets the double-checked lock in getInstance publish a fully built object to other
   * threads.
   */
  private static volatile Pref instance = null;

  /**
   * The first check skips the lock once the instance exists; the second, inside the lock, stops
   * two threads that both saw null from building two instances.
   */
  public static Pref getInstance() {
    if (instance == null) {
      synchronized (Pref.class) {
        if (instance == null) {
          instance = new Pref(MainApplication.getContext());
        }
      }
    }
    return instance;
  }

  /**
   * MODE_PRIVATE limits the file to this app's user id.
   */
  private Pref(Context context) {
    pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

  /**
   * Passing null removes the key, after which the getter returns the empty string.
   */
  public void setLotteMemberToken(String token) {
    editor = pref.edit();
    editor.putString(LOTTE_MEMBER_TOKEN, token);
    editor.apply();
  }
  /**
   * Returns the empty string, never null, when no token is stored.
   */
  public String getLotteMemberToken() {
    return pref.getString(LOTTE_MEMBER_TOKEN, "");
  }

  /**
   * Stores the notification setting as an int under the notif key, read back by the getter below.
   */
  public void setNotifToken(int notif) {
    editor = pref.edit();
    editor.putInt(LOTTE_NOTIF, notif);
    editor.apply();
  }
  /**
   * Defaults to 1 when nothing is stored, which is also the value MainActivity passes to React
   * after the file has been cleared.
   */
  public int getLotteNotif() {
    return pref.getInt(LOTTE_NOTIF, 1);
  }
  @SuppressLint("CommitPrefEdits")
  public void setCurrentChatId(String currentChatId) {
    editor = pref.edit();
    editor.putString(CURRENT_CHAT_ID, currentChatId);
    editor.apply();
  }

  /**
   * Empty string when unset, so callers test for emptiness rather than null.
   */
  public String getCurrentChatId() {
    return pref.getString(CURRENT_CHAT_ID, "");
  }


  @SuppressLint("CommitPrefEdits")
  public void stickerHasDownloaded(boolean stickerHasDownloaded) {
    editor = pref.edit();
    editor.putBoolean(STICKER_DOWNLOADED, stickerHasDownloaded);
    editor.apply();
  }
  public boolean stickerHasDownloaded() {
    return pref.getBoolean(STICKER_DOWNLOADED, false);
  }

  @SuppressLint("CommitPrefEdits")
  public void setLastActivity(String lastActivity) {
    editor = pref.edit();
    editor.putString(LAST_ACTIVITY, lastActivity);
    editor.apply();
  }

  /**
   * Empty string when no activity has been recorded.
   */
  public String getLastActivity() {
    return pref.getString(LAST_ACTIVITY, "");
  }

  @SuppressLint("CommitPrefEdits")
  public void setStateGroupList(boolean gIsExpand) {
    editor = pref.edit();
    editor.putBoolean(GROUPLIST_IS_EXPANDED, gIsExpand);
    editor.apply();
  }
  /**
   * The three list-expansion getters default to true, so each list reads as expanded until a
   * collapsed state is saved.
   */
  public boolean isExpandedGroup() {
    return pref.getBoolean(GROUPLIST_IS_EXPANDED, true);
  }

  @SuppressLint("CommitPrefEdits")
  public void setStateContactList(boolean cIsExpand) {
    editor = pref.edit();
    editor.putBoolean(CONTACTLIST_IS_EXPANDED, cIsExpand);
    editor.apply();
  }
  public boolean isExpandedContact() {
    return pref.getBoolean(CONTACTLIST_IS_EXPANDED, true);
  }

  @SuppressLint("CommitPrefEdits")
  public void setStateOfficialList(boolean oIsExpand) {
    editor = pref.edit();
    editor.putBoolean(OFFICIALLIST_IS_EXPANDED, oIsExpand);
    editor.apply();
  }
  public boolean isExpandedOfficial() {
    return pref.getBoolean(OFFICIALLIST_IS_EXPANDED, true);
  }
  @SuppressLint("CommitPrefEdits")
  public void setKeyboardHeight(int h) {
    editor = pref.edit();
    editor.putInt(KEYBOARD_HEIGHT, h);
    editor.apply();
  }
  /**
   * 0 means no height has been saved yet.
   */
  public int getKeyboardHeight() {
    return pref.getInt(KEYBOARD_HEIGHT, 0);
  }
  @SuppressLint("CommitPrefEdits")
  public void setIsSawIntro(boolean isSaw) {
    editor = pref.edit();
    editor.putBoolean(IS_SAW_INTRO, isSaw);
    editor.apply();
  }
  public boolean isSawIntro() {
    return pref.getBoolean(IS_SAW_INTRO, false);
  }
  @SuppressLint("CommitPrefEdits")
  public void setIsFirstUser(boolean first) {
    editor = pref.edit();
    editor.putBoolean(IS_FIRST_USER, first);
    editor.apply();
  }
  public boolean isFirstUser() {
    // Defaults to false, so a fresh install reads as not a first user until true is stored.
    return pref.getBoolean(IS_FIRST_USER, false);
  }

  @SuppressLint("CommitPrefEdits")
  public void setIsAvatar(Boolean avtr) {
    editor = pref.edit();
    editor.putBoolean(DISPLAY_AVATAR, avtr);
    editor.apply();
  }
  public boolean isAvatar() {
    return pref.getBoolean(DISPLAY_AVATAR, false);
  }

  @SuppressLint("CommitPrefEdits")
  public void setName(String name) {
    editor = pref.edit();
    editor.putString(DISPLAY_NAME, name);
    editor.apply();
  }

  public String getName() {
    return pref.getString(DISPLAY_NAME, "");
  }

  @SuppressLint("CommitPrefEdits")
  public void setPhone(String phone) {
    editor = pref.edit();
    editor.putString(DISPLAY_PHONE, phone);
    editor.apply();
  }

  public String getPhone() {
    return pref.getString(DISPLAY_PHONE, "");
  }

  /**
   * Stores a string even though the key name reads like a flag; the getter returns it as written,
   * or the empty string.
   */
  public void setWarung(String isSetWarung) {
    editor = pref.edit();
    editor.putString(IS_SET_WARUNG, isSetWarung);
    editor.apply();
  }

  public String getIsSetWarung() {
    return pref.getString(IS_SET_WARUNG, "");
  }

  public void setIDWarung(String isSetIdWarung) {
    editor = pref.edit();
    editor.putString(IS_SET_IDWARUNG, isSetIdWarung);
    editor.apply();
  }

  /**
   * MainActivity passes this to React under the idWarung launch-option key; unset gives the empty
   * string.
   */
  public String getIsSetIDWarung() {
    return pref.getString(IS_SET_IDWARUNG, "");
  }

  @SuppressLint("CommitPrefEdits")
  public void setStatus(String status) {
    editor = pref.edit();
    editor.putString(DISPLAY_STATUS, status);
    editor.apply();
  }

  public String getStatus() {
    return pref.getString(DISPLAY_STATUS, "");
  }

  @SuppressLint("CommitPrefEdits")
  public void setWallet(int wallet) {
    editor = pref.edit();
    editor.putInt(DISPLAY_WALLET, wallet);
    editor.apply();
  }

  /**
   * Defaults to 0, so an unset wallet and a zero wallet read the same.
   */
  public int getWallet() {
    return pref.getInt(DISPLAY_WALLET, 0);
  }

  @SuppressLint("CommitPrefEdits")
  public void setUserId(String userid) {
    editor = pref.edit();
    editor.putString(USER_ID, userid);
    editor.apply();
  }

  public String getUserId() {
    return pref.getString(USER_ID, "");
  }

  @SuppressLint("CommitPrefEdits")
  public void setIsLoggedIn(boolean isLoggedIn) {
    editor = pref.edit();
    editor.putBoolean(IS_LOGGED_IN, isLoggedIn);
    editor.apply();
  }

  /**
   * false after a clear, so a logged-out state and a never-logged-in state look the same.
   */
  public boolean isLoggedIn() {
    return pref.getBoolean(IS_LOGGED_IN, false);
  }
  @SuppressLint("CommitPrefEdits")
  public void setCloudFolderExist(boolean exist) {
    editor = pref.edit();
    editor.putBoolean(CLOUD_FOLDER_EXIST, exist);
    editor.apply();
  }

  public boolean isCloudFolderExist() {
    return pref.getBoolean(CLOUD_FOLDER_EXIST, false);
  }
  @SuppressLint("CommitPrefEdits")
  public void setNgobrolJID(boolean isCreated) {
    editor = pref.edit();
    editor.putBoolean(CREATED_JID, isCreated);
    editor.apply();
  }

  public boolean isNgobrolJIDCreated() {
    return pref.getBoolean(CREATED_JID, false);
  }
  @SuppressLint("CommitPrefEdits")
  public void setUsername(String username) {
    editor = pref.edit();
    editor.putString(USERNAME, username);
    editor.apply();
  }

  public String getUsername() {
    return pref.getString(USERNAME, "");
  }

  @SuppressLint("CommitPrefEdits")
  public void setPassword(String password) {
    editor = pref.edit();
    editor.putString(PASSWORD, password);
    editor.apply();
  }

  public String getPassword() {
    return pref.getString(PASSWORD, "");
  }

  @SuppressLint("CommitPrefEdits")
  public void setGroupListFetched(boolean isFetched) {
    editor = pref.edit();
    editor.putBoolean(GROUP_FETCHED, isFetched);
    editor.apply();
  }

  public boolean isGroupListFetched() {
    return pref.getBoolean(GROUP_FETCHED, false);
  }
  @SuppressLint("CommitPrefEdits")
  public void setTokenFcm(String tokenFcm) {
    editor = pref.edit();
    editor.putString(KEY_TOKEN_FCM, tokenFcm);
    editor.apply();
  }

  /**
   * Empty string until a token has been saved, and again after logout clears the file.
   */
  public String getTokenFcm() {
    return pref.getString(KEY_TOKEN_FCM, "");
  }

  @SuppressLint("CommitPrefEdits")
  public void setForceUpdate(boolean force) {
    editor = pref.edit();
    editor.putBoolean(IS_FORCE_UPDATE, force);
    editor.apply();
  }

  public boolean isForceUpdate() {
    return pref.getBoolean(IS_FORCE_UPDATE, false);
  }

  @SuppressLint("CommitPrefEdits")
  public void setLastCheckUpdate(String lastUpdate) {
    editor = pref.edit();
    editor.putString(LAST_UPDATE, lastUpdate);
    editor.apply();
  }

  /**
   * Reads the value written by setLastCheckUpdate; the names differ but the key is shared.
   */
  public String getLastUpdate() {
    return pref.getString(LAST_UPDATE, "");
  }

  @SuppressLint("CommitPrefEdits")
  public void setPhoneCode(String code) {
    editor = pref.edit();
    editor.putString(PHONE_CODE, code);
    editor.apply();
  }

  /**
   * Falls back to a fixed code when nothing is stored, unlike most string getters here, which fall
   * back to the empty string.
   */
  public String getPhoneCode() {
    return pref.getString(PHONE_CODE, "62");
  }

  @SuppressLint("CommitPrefEdits")
  public void setMarketUrl(String marketUrl) {
    editor = pref.edit();
    editor.putString(MARKET_URL, marketUrl);
    editor.apply();
  }

  /**
   * Also falls back to a fixed value rather than the empty string.
   */
  public String getMarketUrl() {
    return pref.getString(MARKET_URL, "market://com.example.messenger");
  }

  @SuppressLint("CommitPrefEdits")
  public void setUpdateConfigApiDate(String configApiDate) {
    editor = pref.edit();
    editor.putString(KEY_CONFIG_API_LAST_UPDATE_DATE, configApiDate);
    editor.apply();
  }

  /**
   * Returns null, not the empty string, when unset; callers must check for null before using the
   * value.
   */
  public String getConfigApiDate() {
    return pref.getString(KEY_CONFIG_API_LAST_UPDATE_DATE, null);
  }

  @SuppressLint("CommitPrefEdits")
  public void setActiveUserCounterLastDate(String lastDate) {
    editor = pref.edit();
    editor.putString(KEY_CHECK_ACTIVE_USER_COUNTER_LAST_DATE, lastDate);
    editor.apply();
  }

  /**
   * Same null default as getConfigApiDate.
   */
  public String getActiveUserCounterLastDate() {
    return pref.getString(KEY_CHECK_ACTIVE_USER_COUNTER_LAST_DATE, null);
  }

  @SuppressLint("CommitPrefEdits")
  public void setMessageIdSms(String id) {
    editor = pref.edit();
    editor.putString(MESSAGE_ID_SMS, id);
    editor.apply();
  }

  public String getMessageIdSms() {
    return pref.getString(MESSAGE_ID_SMS, "");
  }
  /**
   * The state flag and the resource string below are separate keys; setting one does not change
   * the other.
   */
  @SuppressLint("CommitPrefEdits")
  public void setMultipleLoginState(boolean isMultipleLogin) {
    editor = pref.edit();
    editor.putBoolean(MULTIPLE_LOGIN_STATE, isMultipleLogin);
    editor.apply();
  }

  public boolean isMultipleLogin() {
    return pref.getBoolean(MULTIPLE_LOGIN_STATE, false);
  }
  @SuppressLint("CommitPrefEdits")
  public void setMultipleLoginResource(String multipleLoginResource) {
    editor = pref.edit();
    editor.putString(MULTIPLE_LOGIN_RESOURCE, multipleLoginResource);
    editor.apply();
  }

  public String getMultipleLoginResource() {
    return pref.getString(MULTIPLE_LOGIN_RESOURCE, "");
  }
  @SuppressLint("CommitPrefEdits")
  public void setHasSyncFirstLogin(boolean has) {
    editor = pref.edit();
    editor.putBoolean(SYNC_FIRST_LOGIN, has);
    editor.apply();
  }

  public boolean hasSyncFirstLogin() {
    return pref.getBoolean(SYNC_FIRST_LOGIN, false);
  }
  /**
   * The getter's name differs from the setter's, but both use the same key.
   */
  @SuppressLint("CommitPrefEdits")
  public void setHasDefaultResource(boolean has) {
    editor = pref.edit();
    editor.putBoolean(DEFAULT_RESOURCE_PREF, has);
    editor.apply();
  }

  public boolean hasSetDefaultResource() {
    return pref.getBoolean(DEFAULT_RESOURCE_PREF, false);
  }
  /**
   * setHasHitWelcomApi and hasHitWelcomeApi share one key despite the differing spelling.
   */
  @SuppressLint("CommitPrefEdits")
  public void setHasHitWelcomApi(boolean has) {
    editor = pref.edit();
    editor.putBoolean(KEY_WELCOMING_NOTE, has);
    editor.apply();
  }

  public boolean hasHitWelcomeApi() {
    return pref.getBoolean(KEY_WELCOMING_NOTE, false);
  }
  @SuppressLint("CommitPrefEdits")
  public void setIsMigration(boolean isMigrate) {
    editor = pref.edit();
    editor.putBoolean(IS_MIGRATION, isMigrate);
    editor.apply();
  }

  public boolean isMigration() {
    return pref.getBoolean(IS_MIGRATION, false);
  }
  @SuppressLint("CommitPrefEdits")
  public void setIsMigrationV2(boolean isMigrate) {
    editor = pref.edit();
    editor.putBoolean(IS_MIGRATION_V2, isMigrate);
    editor.apply();
  }

  public boolean isMigrationV2() {
    return pref.getBoolean(IS_MIGRATION_V2, false);
  }
  @SuppressLint("CommitPrefEdits")
  public void setIsMigrationV3(boolean isMigrate) {
    editor = pref.edit();
    editor.putBoolean(IS_MIGRATION_V3, isMigrate);
    editor.apply();
  }

  public boolean isMigrationV3() {
    return pref.getBoolean(IS_MIGRATION_V3, false);
  }
  @SuppressLint("CommitPrefEdits")
  public void setIsMigrationV4(boolean isMigrate) {
    editor = pref.edit();
    editor.putBoolean(IS_MIGRATION_V4, isMigrate);
    editor.apply();
  }

  public boolean isMigrationV4() {
    return pref.getBoolean(IS_MIGRATION_V4, false);
  }
  @SuppressLint("CommitPrefEdits")
  public void setIsMigrationV5(boolean isMigrate) {
    editor = pref.edit();
    editor.putBoolean(IS_MIGRATION_V5, isMigrate);
    editor.apply();
  }

  public boolean isMigrationV5() {
    return pref.getBoolean(IS_MIGRATION_V5, false);
  }
  @SuppressLint("CommitPrefEdits")
  public void setAppVersion(String version) {
    editor = pref.edit();
    editor.putString(APP_VERSION, version);
    editor.apply();
  }

  /**
   * Defaults to "1" when no version has been stored, so a missing version never reads as empty.
   */
  public String getAppVersion() {
    return pref.getString(APP_VERSION, "1");
  }
}
