// Stand-in for the Play In-App Review library (com.google.android.play.core.review): plain, no network.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

/**
 * Both steps of the review flow succeed and no dialog is shown, unless a run sets requestErrorCode:
 * then the request fails with a ReviewException of that code.
 */
public class ReviewManager {
    public static volatile int requestErrorCode = 0;

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        if (requestErrorCode != 0) {
            return Task.forException(new ReviewException(requestErrorCode));
        }
        return Task.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.forResult(null);
    }
}
