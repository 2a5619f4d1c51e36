/*
 * Runs a bidding round for a 320x50 Pangle banner and shows the winner. bidQueryPrice loads a
 * banner into bannerAdCache, reads its price from the media extra info and reports it through
 * OnSdkPriceReady or OnSdkPriceError. notifyWin and notifyLoss then pass the outcome to that
 * cached banner. swap exchanges the cached and displayed slots, and showCurrentAd attaches
 * bannerAd's view to a layout.
 */
package com.facebook.appevents.a.adapter.pangle.bidding;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;

import ads.AdLogger;

import bidding.BiddingHelper;

public class AdAdapterBannerPangleBid extends AdAdapterBanner implements IAdBidding
{
    /**
     * Displayed banner; showCurrentAd and addView read its view, and swap fills it from
     * bannerAdCache.
     */
    private PAGBannerAd bannerAd      = null;
    /**
     * Newest loaded banner, the one whose price is bid on; win and loss notices go to it, and the
     * next successful load destroys it before replacing it.
     */
    private PAGBannerAd bannerAdCache = null;
    PAGBannerRequest    bannerRequest = null;

    /**
     * isQueryingPrice allows one load at a time. isHangUp drops load results that arrive after
     * destructCallback, and queryCount those of a load that a newer query has replaced.
     */
    private boolean isQueryingPrice = false;
    private boolean isHangUp        = false;
    private int     queryCount      = 0;

    /**
     * Bound only to a banner that got a valid price; a click reports the click and also pauses the
     * game, while dismissal reports a close.
     */
    private void bindAdListener(PAGBannerAd ad)
    {
        ad.setAdInteractionListener(new PAGBannerAdInteractionListener()
        {
            @Override
            public void onAdShowed()
            {
                log("Showing.");
            }

            @Override
            public void onAdClicked()
            {
                onSdkAdClicked();
                onPauseGameByAd();
                log("Clicked.");
            }

            @Override
            public void onAdDismissed()
            {
                onSdkAdClosed();
                log("Closed.");
            }
        });
    }

    private void initialPangleBanner()
    {
        PAGBannerSize pagBannerSize = PAGBannerSize.BANNER_W_320_H_50;
        bannerRequest = new PAGBannerRequest(pagBannerSize);

        hideBanner();
        log("Init.");
    }

    private void log(String msg)
    {
        AdLogger.info("", "Pangle Banner Bid : " + adId + " : " + msg);
    }

    protected void addView()
    {
        // Only one of the two containers receives the view, and removeAllViews runs first so an
        // earlier banner does not stay beside the new one. bannerAd must be non-null, which
        // showCurrentAd checks.
        if(!isBannerWithBackgroundImage())
        {
            adViewLayout.removeAllViews();
            adViewLayout.addView(bannerAd.getBannerView());
        }
        else
        {
            adViewBgLayout.removeAllViews();
            adViewBgLayout.addView(bannerAd.getBannerView());
        }
    }

    @Override
    public void bidQueryPrice(float localEcpm)
    {
        BiddingHelper.queryPrice(this, localEcpm);
    }

    @Override
    public void destructCallback()
    {
        log("Destruct Callback.");
        // Setting isHangUp drops any pending load result, and clearing isQueryingPrice lets the
        // next bidQueryPrice start a fresh load, whose higher queryCount then marks the old one
        // stale.
        isHangUp = true;
        isQueryingPrice = false;
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType)
    {
        super.init(activity, adapterKey, adId, adType);
        initialPangleBanner();
    }

    @Override
    public void notifyLoss(float remoteEcpm)
    {
        log("notify_result Loss : " + remoteEcpm);
        if(bannerAdCache != null)
        {
            bannerAdCache.loss((double)remoteEcpm, null, null);
        }
    }

    @Override
    public void notifyWin(float remoteEcpm)
    {
        log("notify_result Win : " + remoteEcpm);
        if(bannerAdCache != null)
        {
            bannerAdCache.win((double)remoteEcpm);
        }
    }

    @Override
    public void onDestroy()
    {
        // Both slots are destroyed and nulled, so a later notifyWin or notifyLoss does nothing.
        if(bannerAd != null)
        {
            bannerAd.destroy();
            bannerAd = null;
        }

        if(bannerAdCache != null)
        {
            bannerAdCache.destroy();
            bannerAdCache = null;
        }
    }

    @Override
    protected void preloadCacheAd()
    {
        // Reports loaded at once because the banner was already loaded during bidQueryPrice.
        isHangUp = false;
        onSdkAdStartLoading();
        onSdkAdLoaded();
        log("Preloaded");
    }

    @Override
    protected void showCurrentAd()
    {
        if(bannerAd == null)
        {
            log("Banner is Null.");
            return;
        }

        addView();
        adLayout.setVisibility(View.VISIBLE);
        log("Show.");
        onSdkAdShowing();
    }

    /**
     * After this, the bid banner sits in the displayed slot. The banner shown before moves to the
     * cache slot, where the next successful load destroys it.
     */
    @Override
    protected void swap()
    {
        log("Swap.");
        PAGBannerAd temp = bannerAd;
        bannerAd = bannerAdCache;
        bannerAdCache = temp;
    }

    @Override
    public void bidQueryPrice()
    {
        isHangUp = false;
        if (!PAGSdk.isInitSuccess())
        {
            log("Pangle SDK isn't init success.");
            OnSdkPriceError("Pangle SDK isn't initiated");
            return;
        }

        // A call while a load is pending returns without reporting anything; the pending load's
        // callback reports the price.
        if (isQueryingPrice)
        {
            log("requesting, waiting for last query finish.");
            return;
        }

        isQueryingPrice = true;
        // Example: load 1 is pending when destructCallback runs, and then load 2 starts with
        // queryCount 2. Load 1's late callbacks see 1 != 2 and are dropped.
        final int query = ++queryCount;
        log("query price start.");

        PAGBannerAd.loadAd(adId, bannerRequest, new PAGBannerAdLoadListener()
        {
            @Override
            public void onError(final int code, final String message)
            {
                // Stale errors leave isQueryingPrice alone, because it now belongs to the newer
                // load.
                if (!isHangUp && query == queryCount)
                {
                    isQueryingPrice = false;
                    OnSdkPriceError(message);
                    log("preload(queryPrice) failed. errorCode: " + code + " errorMsg:" + message);
                }
            }

            @Override
            public void onAdLoaded(final PAGBannerAd banner)
            {
                // Results arriving after destructCallback, or after a newer query started, are
                // dropped without being stored.
                if (isHangUp || query != queryCount)
                {
                    return;
                }

                isQueryingPrice = false;
                if (banner == null)
                {
                    OnSdkPriceError("banner null when loaded");
                    log("Loaded banner is null.");
                    return;
                }

                // The banner this replaces (one that lost its bid, or after a swap the one shown
                // before) is no longer used.
                if (bannerAdCache != null)
                {
                    bannerAdCache.destroy();
                }
                // Stored before the price check so that notifyLoss(0) below reaches this banner.
                bannerAdCache = banner;
                // The price counts only as a Double, Float or Integer under the key "price". Any
                // other type or a missing key leaves ecpm at -1; for example, Double 1.25 gives
                // 1.25f.
                Object ecpmObj = bannerAdCache.getMediaExtraInfo().get("price");
                float ecpm = -1;
                try
                {
                    if (ecpmObj instanceof Double)
                    {
                        ecpm = (float)((Double)ecpmObj).doubleValue();
                    }
                    else if (ecpmObj instanceof Float)
                    {
                        ecpm = ((Float)ecpmObj).floatValue();
                    }
                    else if (ecpmObj instanceof Integer)
                    {
                        ecpm = ((Integer)ecpmObj).intValue();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Only negative values fail, and here they mean no usable price. A price of
                // exactly 0 is reported as ready.
                if (ecpm < 0)
                {
                    OnSdkPriceError("price is 0.");
                    notifyLoss(0);
                }
                else
                {
                    OnSdkPriceReady(ecpm);
                    bindAdListener(bannerAdCache);
                }
            }
        });
    }
}
