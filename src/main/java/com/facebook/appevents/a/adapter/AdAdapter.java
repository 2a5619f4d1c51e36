/*
 * Defines the base ad adapter. A static factory picks a concrete subclass from an integer ad type,
 * and init stores the activity, adapter key, ad id and type. The other methods are the calls made
 * on an adapter. Lifecycle, show and preload methods do nothing here. The onSdk and On callbacks
 * log and then pass the stored adapter key to AdJniHelper, and the display events pass the ad id
 * as well. init must run before any callback, since the key and id stay null until then and those
 * nulls would be forwarded.
 */
package com.facebook.appevents.a.adapter;

import android.app.Activity;

import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.adapter.MAX.AdAdapterBannerMax;
import com.facebook.appevents.a.adapter.MAX.AdAdapterInterstitialMax;
import com.facebook.appevents.a.adapter.MAX.AdAdapterVideoMax;
import com.facebook.appevents.a.adapter.MAX.pool.AdAdapterBannerMaxPool;
import com.facebook.appevents.a.adapter.MAX.pool.AdAdapterInterstitialMaxPool;
import com.facebook.appevents.a.adapter.MAX.pool.AdAdapterVideoMaxPool;
import com.facebook.appevents.a.adapter.admob.AdAdapterAppOpenAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterBannerAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterInterstitialAdmob;
import com.facebook.appevents.a.adapter.admob.AdAdapterVideoAdmob;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterBannerAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterInterstitialAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterVideoAdmobBid;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterBannerAmazonBid;
import com.facebook.appevents.a.adapter.amazon.bidding.AdAdapterInterstitialAmazonBid;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterBannerFacebookBid;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterInterstitialFacebookBid;
import com.facebook.appevents.a.adapter.facebook.bidding.AdAdapterVideoFacebookBid;
import com.facebook.appevents.a.adapter.fyber.AdAdapterBannerFyber;
import com.facebook.appevents.a.adapter.fyber.AdAdapterInterstitialFyber;
import com.facebook.appevents.a.adapter.fyber.AdAdapterVideoFyber;
import com.facebook.appevents.a.adapter.iron_source.bidding.AdAdapterBannerIronSourceBid;
import com.facebook.appevents.a.adapter.iron_source.bidding.AdAdapterInterstitialIronSourceBid;
import com.facebook.appevents.a.adapter.iron_source.bidding.AdAdapterVideoIronSourceBid;
import com.facebook.appevents.a.adapter.mintegral.AdAdapterBannerMintegralBid;
import com.facebook.appevents.a.adapter.mintegral.AdAdapterInterstitialMintegralBid;
import com.facebook.appevents.a.adapter.mintegral.AdAdapterVideoMintegralBid;
import com.facebook.appevents.a.adapter.pangle.AdAdapterBannerPangle;
import com.facebook.appevents.a.adapter.pangle.AdAdapterInterstitialPangle;
import com.facebook.appevents.a.adapter.pangle.AdAdapterVideoPangle;
import com.facebook.appevents.a.adapter.pangle.bidding.AdAdapterBannerPangleBid;
import com.facebook.appevents.a.adapter.pangle.bidding.AdAdapterInterstitialPangleBid;
import com.facebook.appevents.a.adapter.pangle.bidding.AdAdapterVideoPangleBid;
import com.facebook.appevents.a.adapter.unity.AdAdapterInterstitialUnity;
import com.facebook.appevents.a.adapter.unity.AdAdapterVideoUnity;
import com.facebook.appevents.a.cfg.AdType;

import ads.AdLogger;

public class AdAdapter {
    /**
     * Set only by init. Every callback below reads adapterKey, and the pause, click, show, close,
     * reward and load-state-failed callbacks also read adId.
     */
    protected Activity activity;
    protected String adapterKey;
    protected String adId;

    protected double bidFloor = 0.0;

    public int getAdType() {
        return adType;
    }

    /**
     * Holds the raw integer passed to init, not the AdType enum. create does not set it, so
     * getAdType returns 0 until init runs.
     */
    protected int adType;

    /**
     * Maps the integer through AdType.getByInteger and builds one adapter per enum case. The
     * returned object has no activity, key or id yet, so callers must follow with init.
     */
    public static AdAdapter create(int adType) {
        AdLogger.info("[Ad]", "adtype:" + adType);
        AdType type = AdType.getByInteger(adType);

        AdAdapter adAdapter;
        switch (type) {
            case Admob_Interstitial:
                adAdapter = new AdAdapterInterstitialAdmob();
                break;
            case Admob_Banner:
                adAdapter = new AdAdapterBannerAdmob();
                break;
            case Admob_Video:
                adAdapter = new AdAdapterVideoAdmob();
                break;
            case Admob_AppOpenAds:
                adAdapter = new AdAdapterAppOpenAdmob();
                break;
            case Fyber_Interstitial:
                adAdapter = new AdAdapterInterstitialFyber();
                break;
            case Fyber_Banner:
                adAdapter = new AdAdapterBannerFyber();
                break;
            case Fyber_Video:
                adAdapter = new AdAdapterVideoFyber();
                break;
            case Unity_Video:
                adAdapter = new AdAdapterVideoUnity();
                break;
            case Unity_Interstitial:
                adAdapter = new AdAdapterInterstitialUnity();
                break;
            case Pangle_Video:
                adAdapter = new AdAdapterVideoPangle();
                break;
            case Pangle_Interstitial:
                adAdapter = new AdAdapterInterstitialPangle();
                break;
            case Pangle_Banner:
                adAdapter = new AdAdapterBannerPangle();
                break;
            case Facebook_Bid_Interstitial:
                adAdapter = new AdAdapterInterstitialFacebookBid();
                break;
            case Facebook_Bid_Banner:
                adAdapter = new AdAdapterBannerFacebookBid();
                break;
            case Facebook_Bid_Video:
                adAdapter = new AdAdapterVideoFacebookBid();
                break;
            case Pangle_Bid_Interstitial:
                adAdapter = new AdAdapterInterstitialPangleBid();
                break;
            case Pangle_Bid_Banner:
                adAdapter = new AdAdapterBannerPangleBid();
                break;
            case Pangle_Bid_Video:
                adAdapter = new AdAdapterVideoPangleBid();
                break;
            case Admob_Bid_Interstitial:
                adAdapter = new AdAdapterInterstitialAdmobBid();
                break;
            case Admob_Bid_Banner:
                adAdapter = new AdAdapterBannerAdmobBid();
                break;
            case Admob_Bid_Video:
                adAdapter = new AdAdapterVideoAdmobBid();
                break;
            // The three bidding_bind types reuse the plain Admob class for their format. For
            // example, Admob_Video_bidding_bind yields AdAdapterVideoAdmob, the same as
            // Admob_Video.
            case Admob_Video_bidding_bind:
                adAdapter = new AdAdapterVideoAdmob();
                break;
            case Admob_Interstitial_Bidding_bind:
                adAdapter = new AdAdapterInterstitialAdmob();
                break;
            case Admob_Banner_bidding_bind:
                adAdapter = new AdAdapterBannerAdmob();
                break;
            case Amazon_Bid_Interstitial:
                adAdapter = new AdAdapterInterstitialAmazonBid();
                break;
            case Amazon_Bid_Banner:
                adAdapter = new AdAdapterBannerAmazonBid();
                break;
            case IronSource_Bid_Interstitial:
                adAdapter = new AdAdapterInterstitialIronSourceBid();
                break;
            case IronSource_Bid_Banner:
                adAdapter = new AdAdapterBannerIronSourceBid();
                break;
            case IronSource_Bid_Video:
                adAdapter = new AdAdapterVideoIronSourceBid();
                break;
            case Applovin_MAX_Interstitial:
                adAdapter = new AdAdapterInterstitialMax();
                break;
            // Each Applovin MAX format has a separate Pool type that maps to its own class from
            // the pool package, not to the non-pool class.
            case Applovin_MAX_Pool_Interstitial:
                adAdapter = new AdAdapterInterstitialMaxPool();
                break;
            case Applovin_MAX_Banner:
                adAdapter = new AdAdapterBannerMax();
                break;
            case Applovin_MAX_Pool_Banner:
                adAdapter = new AdAdapterBannerMaxPool();
                break;
            case Applovin_MAX_Video:
                adAdapter = new AdAdapterVideoMax();
                break;
            case Applovin_MAX_Pool_Video:
                adAdapter = new AdAdapterVideoMaxPool();
                break;
            case Mintegral_Bid_Interstitial:
                adAdapter = new AdAdapterInterstitialMintegralBid();
                break;
            case Mintegral_Bid_Banner:
                adAdapter = new AdAdapterBannerMintegralBid();
                break;
            case Mintegral_Bid_Video:
                adAdapter = new AdAdapterVideoMintegralBid();
                break;
            // Any type without a case gets a plain AdAdapter. Its preload, show and banner methods
            // do nothing, so it never reports loading, showing or closing by itself.
            default:
                adAdapter = new AdAdapter();
        }

        return adAdapter;
    }

    private static void log(String label, String msg) {
        AdLogger.info("zglog", "AdAdapter " + label + " " + msg);
    }

    /**
     * Overwrites all four fields on every call, so calling it again rebinds this adapter to a new
     * key, id and type.
     */
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        this.activity = activity;
        this.adapterKey = adapterKey;
        this.adId = adId;
        this.adType = adType;
    }

    /**
     * Both preload overloads are empty in the base class; nothing is loaded and no start, loaded
     * or error callback fires from here.
     */
    public void preload() {

    }

    public void preload(String token) {

    }

    public void release() {
    }

    public void onStop() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void show() {

    }

    /**
     * Ignores preferAlpha and falls through to show(), so a subclass that overrides only show is
     * still reached through this path.
     */
    public void showWithAlpha(float preferAlpha) {
        show();
    }

    public void showBanner() {

    }

    public void hideBanner() {

    }

    public void onDestroy() {

    }

    /**
     * The base class returns false for every back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void nativeAdClosed() { }

    public void nativeAdClicked() {}

    public void nativeAdChoiceClicked() {}

    public void nativeAdShow() {}

    public void hide() {
    }

    public String getNativeAdContentJson() {
        return "";
    }

    /**
     * Unlike most callbacks here, this one writes no log line. It sends both the key and the ad
     * id.
     */
    public void onSdkChangeLoadedState2Failed() {
        AdJniHelper.nativeOnChangeLoadedState2Failed(adapterKey, adId);
    }

    /**
     * The loading callbacks, start, error and loaded, identify the adapter by adapterKey alone and
     * do not pass adId.
     */
    public void onSdkAdStartLoading() {
        AdLogger.info("\u3010ad", "onSdkAdStartLoading_adapterKey:" + adapterKey);
        AdJniHelper.nativeOnAdStartLoading(adapterKey);
    }

    /**
     * willRetry is passed through unchanged; EmptyAdapter calls this with false from its preload.
     */
    public void onSdkAdLoadError(boolean willRetry, String error) {
        AdLogger.info("\u3010ad", "onSdkAdLoadError_adapterKey:" + adapterKey + " " + error);
        AdJniHelper.nativeOnAdLoadError(adapterKey, willRetry, error);
    }

    public void onSdkAdLoaded() {
        AdLogger.info("\u3010ad", "onSdkAdLoaded_adapterKey:" + adapterKey);
        AdJniHelper.nativeOnAdLoaded(adapterKey);
    }

    /**
     * The price callbacks forward the float as given, keyed only by adapterKey, with no rounding
     * or check against bidFloor.
     */
    public void OnSdkPriceReady(float price) {
        AdLogger.info("\u3010ad", "OnSdkPriceReady_adapterKey:" + adapterKey);
        AdJniHelper.nativeCallbackOnPriceReady(adapterKey, price);
    }

    public void OnSdkPriceError(String errorInfo) {
        AdLogger.info("\u3010ad", "OnSdkPriceError_adapterKey:" + adapterKey);
        AdJniHelper.nativeCallbackOnPriceError(adapterKey, errorInfo);
    }

    public void OnGotRealEcpm(float price) {
        AdLogger.info("\u3010ad", "OnSdkPriceReady_adapterKey:" + adapterKey);
        AdJniHelper.nativeCallbackOnGotRealEcpm(adapterKey, price);
    }

    /**
     * The encryptCpm string is forwarded exactly as received, without being parsed or checked
     * here.
     */
    public void OnSdkGotEncryptCPM(String encryptCpm) {
        AdLogger.info("\u3010ad", "OnSdkGotEncryptCPM_adapterKey:" + adapterKey);
        AdJniHelper.nativeCallbackOnGotEncryptCPM(adapterKey, encryptCpm);
    }

    public void OnGotNetworkInfo(String networkInfo) {
        AdLogger.info("\u3010ad", "OnSdkPriceReady_adapterKey:" + adapterKey);
        AdJniHelper.nativeCallbackOnNetworkInfo(adapterKey, networkInfo);
    }

    /**
     * Sends the key and the ad id, like the click, show, close and reward callbacks that follow.
     */
    public void onPauseGameByAd() {
        AdLogger.info("\u3010ad", "onPauseGameByAd_adapterKey:" + adapterKey);
        AdJniHelper.nativeOnPauseGameByAd(adapterKey, adId);
    }

    public void onSdkAdClicked() {
        AdLogger.info("\u3010ad", "onSdkAdClicked_adapterKey:" + adapterKey);
        AdJniHelper.nativeOnAdClicked(adapterKey, adId);
    }

    public void onSdkAdShowing() {
        AdLogger.info("\u3010ad", "onSdkAdShowing_adapterKey:" + adapterKey);
        AdJniHelper.nativeOnAdShow(adapterKey, adId);
    }

    /**
     * This is the only callback whose log line also includes the adId.
     */
    public void onSdkAdClosed() {
        AdLogger.info("\u3010ad", "onSdkAdClosed_adapterKey:" + adapterKey + ",adId:" + adId);
        AdJniHelper.nativeOnAdClosed(adapterKey, adId);
    }

    public void onSdkVideoAdRewardGot() {
        AdLogger.info("\u3010ad", "onSdkVideoAdRewardGot_adapterKey:" + adapterKey);
        AdJniHelper.nativeOnVideoAdRewardGot(adapterKey, adId);
    }

    /**
     * Calls AdJniHelper.onSdkAdContinue rather than a native-prefixed method. It writes no log and
     * passes only the key.
     */
    public void onSdkAdContinue() {
        AdJniHelper.onSdkAdContinue(adapterKey);
    }
}
