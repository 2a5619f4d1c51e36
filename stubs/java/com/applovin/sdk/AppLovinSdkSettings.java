// Stand-in for the AppLovin MAX SDK: the SDK settings (only mute here).
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean muted = false;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
