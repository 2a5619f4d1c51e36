/*
 * Application base that, at startup, loads the native library named in the manifest, initializes
 * Play Games Services and the install-referrer helper, and registers itself with the AdMob
 * app-open adapter. An exception during that startup becomes an error dialog posted two seconds
 * later, showing the exception class, message and stack trace. onTrimMemory tells the native side
 * once that the app has gone to the background.
 */
package com.cyvebex.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.appevents.a.adapter.admob.AdAdapterAppOpenAdmob;
import com.google.android.gms.games.PlayGamesSdk;

import common.platform;

import referrer.InstallReferrerHelper;

public abstract class BaseRedApplication extends Application {
  private boolean isBackground = false;

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }

  public boolean isBackground() {
    return isBackground;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    try {
      // Forces AsyncTask to be loaded and initialized on the main thread, where onCreate runs,
      // before native code and the SDKs start.
      Class.forName("android.os.AsyncTask");
      onLoadNativeLibraries();
      
      // 初始化Play Games Services
      PlayGamesSdk.initialize(this);

      InstallReferrerHelper.initInstallReferrerApi(this);
    } catch (Exception e) {
      e.printStackTrace();
      // 延迟显示错误弹窗
      showDelayedErrorDialog(this, "初始化错误",
          "Application初始化异常:\n" +
          "异常类型: " + e.getClass().getName() + "\n" +
          "异常信息: " + e.getMessage() + "\n" +
          "堆栈: " + Log.getStackTraceString(e));
    }

    // This sits outside the try, so the adapter receives this application even when startup threw.
    AdAdapterAppOpenAdmob.myApplication = this;
  }


  /**
   * 延迟显示错误弹窗
   */
  private void showDelayedErrorDialog(final Context context, final String title, final String message) {
    // 延迟2秒后再尝试显示弹窗
    new Handler(Looper.getMainLooper()).postDelayed(new ShowErrorDialogTask(this, title, message), 2000L);
  }

  protected void onLoadNativeLibraries() {
    try {
      // Exceptions raised here, such as a NullPointerException when the manifest has no meta-data
      // bundle, are printed and stay inside this method, so they never reach onCreate's error
      // dialog.
      ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
      Bundle bundle = ai.metaData;
      String libName = bundle.getString("android.app.lib_name");
      System.loadLibrary(libName);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }



  private void sendEnterBackgroundMessage() {
    platform.SendMessage2Cpp("applicationEnterBackground", "");
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    // isBackground is private and only ever set to true, so the message is sent at most once per
    // process.
    switch (level) {
    // Only these four levels count as entering the background; the foreground RUNNING levels send
    // nothing.
    case TRIM_MEMORY_MODERATE:
    case TRIM_MEMORY_COMPLETE:
      if (!isBackground) {
        isBackground = true;
        sendEnterBackgroundMessage();
      }
      break;
    case TRIM_MEMORY_UI_HIDDEN:
      if (!isBackground) {
        isBackground = true;
        sendEnterBackgroundMessage();
      }
      break;
    case TRIM_MEMORY_BACKGROUND:
      if (!isBackground) {
        isBackground = true;
        sendEnterBackgroundMessage();
      }
      break;
    }
  }
}
