// Stand-in for the Google User Messaging Platform SDK (com.google.android.ump): plain, no network.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** formError is null when the form closed without an error. */
        void onConsentFormDismissed(FormError formError);
    }
}
