// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): plain, no network.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

/** Accepts events, the user id and consent, and sends nothing anywhere. */
public class FirebaseAnalytics {
    public enum ConsentType {
        AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
    }

    public enum ConsentStatus {
        GRANTED, DENIED
    }

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserId(String id) {
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
    }
}
