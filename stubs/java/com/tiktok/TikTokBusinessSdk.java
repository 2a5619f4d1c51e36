// Stand-in for the TikTok Business SDK (com.tiktok.TikTokBusinessSdk): accepts the configuration
// and the events, sends nothing anywhere.
package com.tiktok;

import android.content.Context;

import org.json.JSONObject;

public class TikTokBusinessSdk {
    public static class TTConfig {
        public TTConfig(Context context, String accessToken) {
        }

        public TTConfig setAppId(String appId) {
            return this;
        }

        public TTConfig setTTAppId(String ttAppId) {
            return this;
        }
    }

    public static void initializeSdk(TTConfig ttConfig) {
    }

    public static void trackEvent(String event, JSONObject properties) {
    }
}
