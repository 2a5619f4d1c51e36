/*
 * Adapter that answers each load and show request with an immediate failure or close instead of an
 * ad. preload reports a load error that will not be retried, show and nativeAdShow report the ad
 * closed at once, and banner and hide calls do nothing. On the bidding side, the plain query
 * reports a price error and the priced query is handed to BiddingHelper.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;

import com.facebook.appevents.a.bidding.IAdBidding;

import ads.AdLogger;

import bidding.BiddingHelper;

public class EmptyAdapter extends AdAdapter implements IAdBidding {
    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);

        AdLogger.info("", "Ad " + adId + "is Empty");
    }

    @Override
    public void preload() {
        onSdkAdLoadError(false, "Android SDK Version is not supported.");
    }

    @Override
    public void nativeAdShow() {
        onSdkAdClosed();
    }

    @Override
    public void hide() {
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public void show() {
        onSdkAdClosed();
    }

    /**
     * Overridden as empty, so unlike the base class it does not fall through to show and reports
     * no close.
     */
    @Override
    public void showWithAlpha(float preferAlpha) {

    }

    @Override
    public void hideBanner() {

    }

    @Override
    public void showBanner() {

    }

    /**
     * The no-argument query fails immediately. The bidPrice overload below delegates to BiddingHelper
     * instead.
     */
    @Override
    public void bidQueryPrice() {
        OnSdkPriceError("Android SDK Version is not supported.");
    }

    @Override
    public void bidQueryPrice(float bidPrice) {
        BiddingHelper.queryPrice(this, bidPrice);
    }

    @Override
    public void notifyLoss(float platformPrice) {

    }

    @Override
    public void notifyWin(float platformPrice) {

    }

    @Override
    public void destructCallback() {

    }
}
