// Stand-in for the AppLovin MAX SDK: the SDK settings (only mute here).
package com.applovin.sdk;

public class AppLovinSdkSettings {
    public void setMuted(boolean muted) {
    }
}
