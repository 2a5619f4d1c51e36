package com.cyvebex.application;

import android.app.Activity;

import ads.AdLogger;

/**
 * Keeps the game's activity for the application side once AdSdk starts.
 */
public abstract class AppInitializer {
  public static Activity activity;

  public static void init(Activity ac) {
    activity = ac;
    AdLogger.log("AppInitializer", "init");
  }
}
