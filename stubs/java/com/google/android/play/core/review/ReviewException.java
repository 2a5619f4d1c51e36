// Stand-in for the Play In-App Review library (com.google.android.play.core.review): plain, no network.
package com.google.android.play.core.review;

/** The error a failed review request carries (see ReviewManager.requestErrorCode). */
public class ReviewException extends Exception {
    private final int errorCode;

    ReviewException(int errorCode) {
        super("Review error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
