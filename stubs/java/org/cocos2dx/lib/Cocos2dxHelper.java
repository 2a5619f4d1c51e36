// Stand-in for the cocos2d-x engine's helper: the current activity, the writable path (the app's
// files dir), the multi-touch switch (accepted, nothing to switch here) and whether another app
// plays music.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

public class Cocos2dxHelper {

    public static Activity getActivity() {
        return (Activity) Cocos2dxActivity.getContext();
    }

    public static String getCocos2dxWritablePath() {
        return Cocos2dxActivity.getContext().getFilesDir().getAbsolutePath();
    }

    public static void setMultipleTouchEnabled(boolean value) {
    }

    public static boolean is3rdAppMusicPlaying() {
        AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        return am.isMusicActive();
    }
}
