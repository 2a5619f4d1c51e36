// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): plain, no network.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Accepts events, the user id and consent, and sends nothing anywhere; the names of the events
 * logged in this process, the last event's parameters, the last user id and the last consent set
 * are kept for a run to see.
 */
public class FirebaseAnalytics {
    public static final List<String> loggedEventNames = Collections.synchronizedList(new ArrayList<>());
    public static volatile Bundle lastParams;
    public static volatile String userId;
    public static volatile Map<ConsentType, ConsentStatus> consent;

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
        loggedEventNames.add(name);
        lastParams = params;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {
        consent = consentSettings;
    }
}
