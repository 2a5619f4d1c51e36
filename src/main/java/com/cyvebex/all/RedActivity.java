/*
 * Cocos2d-x game activity that forwards its lifecycle events, back presses, activity results and
 * window focus to AdSdk.
 */
package com.cyvebex.all;

import android.content.Intent;
import android.os.Bundle;

import app.ads.AdSdk;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class RedActivity extends Cocos2dxActivity {

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // AdSdk gets first claim on the result; the Cocos2d-x handling runs only when AdSdk returns
    // false.
    if (!AdSdk.onActivityResult(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onBackPressed() {
    // Same rule as for results: super handles the back press only when AdSdk declines it.
    if (!AdSdk.onBackPressed()) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public Cocos2dxGLSurfaceView onCreateView() {
    // Attached before super builds the GL view, so AdSdk holds the activity from view creation on.
    AdSdk.onAttach(this);
    return super.onCreateView();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    AdSdk.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    AdSdk.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    AdSdk.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
    AdSdk.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
    AdSdk.onStop();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Each gain or loss of window focus is passed straight through as the data-sharing flag.
    AdSdk.setDataSharing(hasFocus);
  }
}
