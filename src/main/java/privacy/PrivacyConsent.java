package privacy;

import android.app.Activity;

import ads.AdLogger;

/**
 * Holds the activity most recently attached and the current data-sharing consent.
 */
public abstract class PrivacyConsent {
    public static Activity activity;
    public static boolean dataSharing = false;

    public static void attach(Activity ac) {
        activity = ac;
    }

    public static void setDataSharing(boolean consent) {
        dataSharing = consent;
        AdLogger.log("PrivacyConsent", "dataSharing:" + consent);
    }
}
