/*
 * Runs consent flows through the User Messaging Platform for one activity. Each public request
 * first refreshes consent information, then either loads and shows the consent form if required or
 * shows the privacy options form. A shared requesting flag lets one flow run at a time. Every
 * result or error path runs the caller's callback and then clears the flag.
 */
package privacy.consent;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import analytics.FirebaseEvents;

public class ConsentManager {

    /**
     * Set by either public request and cleared only in the result and error handlers, so calls
     * made while a flow is pending return without running their callback.
     */
    private boolean requesting = false;

    private final ConsentInformation consentInformation;
    private final ConsentRequestParameters requestParameters;
    private final Activity activity;

    public ConsentManager(Activity activity) {
        this.activity = activity;
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);

        // Built once and reused for both flows; marks users as not under the age of consent.
        requestParameters = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
    }

    /** Called when consent form is dismissed. */
    private void onConsentFormResult(final Runnable callback, FormError formError) {
        if (formError != null) {
            String.format("Consent gathering failed %s: %s",
                    formError.getErrorCode(), formError.getMessage());
        } else {
            // Only a form result without an error triggers the consent update event.
            FirebaseEvents.updateConsent();
        }
        // The callback runs before the flag is cleared, so a new request started from inside it is
        // ignored.
        if (callback != null)
            callback.run();
        requesting = false;
    }

    private void loadConsentForm(final Runnable callback) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity,
                formError -> onConsentFormResult(callback, formError)
        );
    }

    private void onConsentInfoError(final Runnable callback, FormError formError) {
        if (callback != null)
            callback.run();
        requesting = false;
    }

    /** Called when privacy form is dismissed. */
    private void onPrivacyFormResult(final Runnable callback, final FormError formError) {
        if (formError != null) {
            String.format("Request Consent Error %s: %s",
                    formError.getErrorCode(), formError.getMessage());
        } else {
            FirebaseEvents.updateConsent();
        }
        if (callback != null)
            callback.run();
        requesting = false;
    }

    private void showPrivacyForm(final Runnable callback) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity,
                formError -> onPrivacyFormResult(callback, formError)
        );
    }

    private void onPrivacyFormError(final Runnable callback, FormError formError) {
        String.format("Request Consent Error %s: %s",
                formError.getErrorCode(), formError.getMessage());
        if (callback != null)
            callback.run();
        requesting = false;
    }

    public void requestConsent(final Runnable callback) {
        // Skips the whole flow, callback included, if any flow is already running.
        if (requesting)
            return;
        requesting = true;

        consentInformation.requestConsentInfoUpdate(
                activity,
                requestParameters,
                () -> loadConsentForm(callback),
                formError -> onConsentInfoError(callback, formError));
    }

    public void requestPrivacyOptions(final Runnable callback) {
        if (requesting)
            return;
        requesting = true;

        // Same refresh as requestConsent, but success opens the privacy options form instead.
        consentInformation.requestConsentInfoUpdate(
                activity,
                requestParameters,
                () -> showPrivacyForm(callback),
                formError -> onPrivacyFormError(callback, formError));
    }
}
