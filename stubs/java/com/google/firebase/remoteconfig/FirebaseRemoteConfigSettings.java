// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig): plain, no network.
package com.google.firebase.remoteconfig;

/** The fetch settings; nothing is fetched here, so they change no answer. */
public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public Builder setFetchInterval(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
