/*
 * Application entry point that publishes itself through a static getter so Pref and MainActivity
 * can reach a Context, and supplies the React Native host with its native packages. MultiDex is
 * installed in attachBaseContext, which runs before onCreate. onCreate then loads native libraries
 * and sets isInstanceValidToDestroy to true.
 */
package com.soldelor.separate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.RNFetchBlob.RNFetchBlobPackage;
import com.airbnb.android.react.maps.MapsPackage;
import com.beefe.picker.PickerViewPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.soldelor.separate.nativeComponents.RNGradientViewPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;

import cx.evermeet.versioninfo.RNVersionInfoPackage;

import java.util.Arrays;
import java.util.List;

import org.reactnative.camera.RNCameraPackage;

public class MainApplication extends Application implements ReactApplication {

  /**
   * True after onCreate; MainActivity.setInstance sets it false once a new activity registers
   * while an earlier one is still held.
   */
  public boolean isInstanceValidToDestroy;

  @SuppressLint("StaticFieldLeak")
  private static MainApplication context;

  public static MainApplication getContext() { return context; }

  private Activity currentActivity;

  public void setCurrentActivity(Activity mCurrentActivity) {
    this.currentActivity = mCurrentActivity;
  }

  public Activity getCurrentActivity() { return currentActivity; }

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    public boolean getUseDeveloperSupport() {
      // With developer support off, React Native loads the bundled JavaScript rather than fetching
      // it from a development server.
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // Each package registers native modules or views with the JavaScript side; a module is
      // reachable from JavaScript only if its package is listed here.
      return Arrays.asList(new MainReactPackage(), new ModuleReactPackage(), new MapsPackage(),
          new PickerViewPackage(), new RNFetchBlobPackage(), new RNGradientViewPackage(),
          new RNCameraPackage(), new AsyncStoragePackage(), new RNVersionInfoPackage());
    }

    @Override
    protected String getJSMainModuleName() {
      return "index";
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    SoLoader.init(this, /* native exopackage */ false);
    // Set after SoLoader.init; Pref.getInstance depends on this being non-null.
    context = this;
    isInstanceValidToDestroy = true;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    MultiDex.install(this);
  }
}
