// Stand-in for the Google User Messaging Platform SDK (com.google.android.ump): plain, no network.
package com.google.android.ump;

/** An error a consent step reports; the stand-in's steps report none. */
public class FormError {
    private final int errorCode;
    private final String message;

    FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
