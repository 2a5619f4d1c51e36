// Stand-in for the AppLovin MAX SDK: a loaded test ad, its unit and its revenue.
package com.applovin.mediation;

import com.applovin.sdk.AppLovinSdk;

public class MaxAd {
    private final String adUnitId;
    private final double revenue;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.revenue = AppLovinSdk.testRevenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** USD per impression, taken from AppLovinSdk.testRevenue when the ad loaded. */
    public double getRevenue() {
        return revenue;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    /** No placement is ever set on these ads. */
    public String getPlacement() {
        return null;
    }
}
