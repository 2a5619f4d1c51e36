/*
 * Wraps an ironSource banner as a bidding ad adapter. init creates one banner layout with this
 * object as its listener and adds it to a hidden container. bidQueryPrice then asks the SDK to
 * load that banner, and the load callbacks report a price or an error back to the base adapter.
 * init must run before bidQueryPrice, because adView stays null until then. The isHangup flag is
 * cleared on each query and set by destructCallback, and while it is set the load callbacks do
 * nothing; show, hide and showCurrentAd toggle adLayout visibility while the view stays attached.
 */
package com.facebook.appevents.a.adapter.iron_source;

import android.app.Activity;
import android.view.View;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

import f4.Logger;

public class AdAdapterBannerIronSourceBid extends AdAdapterBanner implements IAdBidding, LevelPlayBannerListener {
    /**
     * Set by destructCallback and cleared only by bidQueryPrice; load results that arrive while it
     * is set are dropped.
     */
    private boolean isHangup = false;
    IronSourceBannerLayout adView = null;

    private void addView(){
        // The container depends on isBannerWithBackgroundImage, and removeView checks the same
        // flag, so the two act on the same layout.
        if(isBannerWithBackgroundImage() == true){
            adViewBgLayout.addView(adView);
        }else{
            adViewLayout.addView(adView);
        }
    }

    private IronSourceBannerLayout createAdView(){
        IronSourceBannerLayout banner = IronSource.createBanner(activity, ISBannerSize.BANNER);
        banner.setLevelPlayBannerListener(this);
        return banner;
    }

    private void log(String msg){
        Logger.E("IronSourceBid","Banner id : " + adId + " " + msg);
    }

    private void removeView(){
        if(isBannerWithBackgroundImage() == true){
            // Clears every child of the chosen layout, not only adView; addView then puts adView
            // back.
            adViewBgLayout.removeAllViews();
        }else{
            adViewLayout.removeAllViews();
        }
    }

    public void bidQueryPrice(){
        isHangup = false;
        if(AdAdapterIronSourceBid.isInitSucess == false){
            log("Load error, ironSource SDK was not inited");
            OnSdkPriceError("ironSource SDK was not inited");
            return;
        }
        log("query price start");
        // Loads into the view created in init, and the result arrives in onAdLoaded or
        // onAdLoadFailed. The layout is made visible right away, before any result.
        IronSource.loadBanner(adView);
        adLayout.setVisibility(View.VISIBLE);
    }

    public void destructCallback() {
        log("Destruct callback");
        isHangup = true;
    }

    public void hideBanner() {
        super.hideBanner();
        adLayout.setVisibility(View.GONE);
        log("Visible Hide Banner.");
    }

    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);
        adView = createAdView();
        addView();
        // 默认不可见
        adLayout.setVisibility(View.GONE);
    }

    public void notifyLoss(float price) {
        log("auction lose");
    }

    public void notifyWin(float price) {
        log("auction win");
    }

    @Override
    public void onAdClicked(AdInfo adInfo) {
        log("Clicked");
        this.onPauseGameByAd();
        this.onSdkAdClicked();
    }

    @Override
    public void onAdLeftApplication(AdInfo adInfo) {
        log("left the app");
    }

    @Override
    public void onAdLoadFailed(IronSourceError ironSourceError) {
        if(isHangup == true){
            return;
        }
        log("Failed to query price. ErrorCode : " + ironSourceError.getErrorCode() + " Msg : " + ironSourceError.getErrorMessage());
        OnSdkPriceError("ErrorCode : " + ironSourceError.getErrorCode() + " Msg : " +  ironSourceError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(AdInfo adInfo) {
        if(isHangup == true){
            return;
        }

        double price = adInfo.getRevenue();
        log("query price : " + adInfo.getRevenue());
        log("precision : " + adInfo.getPrecision());
        // A negative revenue is reported as a price error, while zero passes and gives a price of
        // 0.
        if(price < 0){
            OnSdkPriceError("price is error : " + adInfo.getRevenue());
            return;
        }

        // Scales the reported revenue by 1000, so 0.0025 becomes 2.5; the float cast happens
        // before the multiply.
        OnSdkPriceReady((float)price * 1000);

        // Notify facebook
        String encrypt = String.format("%s_%s", adInfo.getCountry(), adInfo.getAdNetwork());
        log("Encryption : " + encrypt);
        this.OnSdkFacebookGotEncryptCPM(encrypt);

        // A successful load is also reported as showing, because the loaded banner sits in the
        // already attached layout.
        this.onSdkAdShowing();
    }

    @Override
    public void onAdScreenDismissed(AdInfo adInfo) {
        log("dismissed");
    }

    @Override
    public void onAdScreenPresented(AdInfo adInfo) {
        log("screen present");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is null only if init never ran.
        if(adView != null) {
            IronSource.destroyBanner(adView);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(activity);
    }
    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(activity);
    }
    /**
     * Reports the start and finish of loading at once without calling the SDK; the real load
     * happens in bidQueryPrice.
     */
    protected void preloadCacheAd() {
        onSdkAdStartLoading();
        log("loaded");
        onSdkAdLoaded();
    }

    protected void swap() {

    }
    public void showBanner() {
        super.show();
        adLayout.setVisibility(View.VISIBLE);
        log("Visible Show Banner.");
    }
    protected void showCurrentAd() {
        // Detaching and re-adding puts adView into the layout chosen by the current
        // background-image setting.
        removeView();
        addView();
        adLayout.setVisibility(View.VISIBLE);
        log("show current ad");
    }
}
