/*
 * Banner bidding adapter that never serves an ad. A price query always answers with a price error,
 * a cache preload always reports a load error not flagged as no-fill, and a show request is
 * answered at once as closed, so callers move on instead of waiting. Win and loss notices are only
 * passed on as tagged text.
 */
package com.facebook.appevents.a.adapter.applovin;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;

import f4.g_2;

public class AdAdapterBannerApplovinBid extends AdAdapterBanner implements IAdBidding {

    /**
     * Puts the format tag and this adapter's adId in front of the text, then hands the message to
     * g_2.F with an empty tag.
     */
    private void log(String text) {
        String msg = "【Ad】Applovin MAX Banner : " + adId + " : " + text;
        g_2.F("", msg);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
    }

    @Override
    protected void showCurrentAd() {
        onSdkAdClosed();
    }

    //#region 广告回调－桥接
    @Override
    public void destructCallback() {

    }
    //#endregion

    //#region 竞价广告
    @Override
    public void bidQueryPrice() {
        OnSdkPriceError( "ApplovinSDK was not initialized." );
    }

    @Override
    public void notifyWin(float price) {
        log("Win.");
    }

    @Override
    public void notifyLoss(float price) {
        log("Lost.");
    }

    @Override
    protected void swap() {

    }

    @Override
    protected void preloadCacheAd() {
        onSdkAdLoadError(false, "ApplovinSDK was not initialized.");
    }
    //#endregion
}
