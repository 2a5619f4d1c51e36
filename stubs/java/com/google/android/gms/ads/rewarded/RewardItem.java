// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): plain, no network.
package com.google.android.gms.ads.rewarded;

/** The reward a show earned; callers only note that one came. */
public class RewardItem {
    RewardItem() {
    }
}
