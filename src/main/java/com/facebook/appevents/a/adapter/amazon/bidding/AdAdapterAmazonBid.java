/*
 * Sets up the Amazon ads SDK and sends bid price queries to the matching Amazon bidding adapter.
 * init passes idList and the activity to AdRegistration.getInstance, turns on geolocation and sets
 * the MRAID options; any exception is caught and logged. generateRequestTiming finds the adapter
 * stored under the key in mapAdapter and maps the integer type to a show type. It then starts a
 * price query on the banner or interstitial adapter, passing this platform adapter so results
 * return through onGotQueryInfo or onGotQueryInfoFailed.
 */
package com.facebook.appevents.a.adapter.amazon.bidding;

import android.app.Activity;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.MRAIDPolicy;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.cfg.AdShowType;

import ads.AdLogger;

public class AdAdapterAmazonBid extends AdPlatformAdapter {

    @Override
    public void generateRequestTiming(String adapterKey, int type) {
        // When the SDK is not initialized, no query is sent and only an error is logged; the
        // platform adapter gets no failure callback.
        if (AdRegistration.isInitialized()) {
            AdAdapter adAdapter = this.mapAdapter.get(adapterKey);
            // An unknown key, an Unknown show type, or any type other than BANNER and INTERSTITIAL
            // falls through with no query and no callback.
            if (adAdapter != null) {
                AdShowType showType = AdShowType.getByInteger(type);
                if (showType != AdShowType.Unknown) {
                    if (showType == AdShowType.BANNER) {
                        // If the stored adapter's class does not match the requested show type,
                        // the mismatch is only logged and no query is sent.
                        if (!(adAdapter instanceof AdAdapterBannerAmazonBid)) {
                            AdLogger.error("Amazon", "Adapter not instanceof Amazon " + showType.getName());
                        } else {
                            ((AdAdapterBannerAmazonBid) adAdapter).bidQueryPriceWithPlatformAdapter(this);
                            return;
                        }
                    } else if (showType == AdShowType.INTERSTITIAL) {
                        if (!(adAdapter instanceof AdAdapterInterstitialAmazonBid)) {
                            AdLogger.error("Amazon", "Adapter not instanceof Amazon " + showType.getName());
                        } else {
                            ((AdAdapterInterstitialAmazonBid) adAdapter).bidQueryPriceWithPlatformAdapter(this);
                            return;
                        }
                    }
                }
            }
        } else {
            AdLogger.error("Amazon", "Amazon SDK init fail");
        }
    }

    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        // Base setup runs before SDK registration, and an exception in the block below does not
        // undo it.
        super.init(activity, adPlatform, idList);
        try {
            AdRegistration.getInstance(idList, activity);
            AdRegistration.useGeoLocation(true);
            //set the supported mraid versions
            AdRegistration.setMRAIDSupportedVersions(new String[]{"1.0", "2.0", "3.0"});
            //set the mraid policy to be used
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM);
            AdLogger.info("Amazon", "SDK initial succeed.");
        } catch (Exception unused) {
            AdLogger.error("Amazon", "SDK initial fail. Please check appId");
        }
    }
}
