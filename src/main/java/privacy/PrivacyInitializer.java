package privacy;

import android.app.Activity;

import ads.AdLogger;

/**
 * Start-up of the privacy part. PrivacyConsent is attached by AdSdk.onAttach and the consent
 * form is run by ConsentManager, so there is nothing more to set up here than the log line.
 */
public abstract class PrivacyInitializer {
    public static void init(Activity activity) {
        AdLogger.log("PrivacyInitializer", "init");
    }
}
