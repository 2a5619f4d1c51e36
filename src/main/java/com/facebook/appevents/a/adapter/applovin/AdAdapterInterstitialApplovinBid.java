/*
 * Interstitial bidding adapter with no live ad behind it. preload answers with a load error
 * flagged as not no-fill, bidQueryPrice with a price error, and show with an immediate close. init
 * and destructCallback have empty bodies, and win and loss notices are only passed on as tagged
 * text.
 */
package com.facebook.appevents.a.adapter.applovin;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import f4.g_2;

//#region Bid
public class AdAdapterInterstitialApplovinBid extends AdAdapter implements IAdBidding {

    private void log(String text) {
        String msg = "【Ad】Applovin MAX Interstitial : " + adId + " : " + text;
        g_2.F("", msg);
    }

    //#region 广告回调－桥接
    @Override
    public void destructCallback() {

    }
    //#endregion

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {

    }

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
    public void preload() {
        // false marks the failure as something other than no-fill.
        onSdkAdLoadError(false, "ApplovinSDK was not initialized.");
    }

    @Override
    public void show() {
        onSdkAdClosed();
    }
    //#endregion
}
//#endregion
