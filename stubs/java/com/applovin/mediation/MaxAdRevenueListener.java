// Stand-in for the AppLovin MAX SDK: the revenue (paid impression) listener.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
