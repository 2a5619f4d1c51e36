// Stand-in for the Play In-App Review library (com.google.android.play.core.review): plain, no network.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {
    }
}
