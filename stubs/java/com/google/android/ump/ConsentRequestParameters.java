// Stand-in for the Google User Messaging Platform SDK (com.google.android.ump): plain, no network.
package com.google.android.ump;

/** The request's settings; the stand-in's answer does not depend on them. */
public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
