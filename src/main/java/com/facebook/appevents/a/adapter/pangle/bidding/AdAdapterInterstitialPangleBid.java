/*
 * Runs a bidding round for a Pangle interstitial and shows it on request. bidQueryPrice clears
 * interstitialAd, loads a new ad, reads its price from the media extra info and reports it through
 * OnSdkPriceReady or OnSdkPriceError. notifyWin and notifyLoss pass the outcome to the stored ad.
 * preload only reports loaded, since the ad already arrived with the price query, and show binds
 * the listener and displays the ad.
 */
package com.facebook.appevents.a.adapter.pangle.bidding;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import ads.AdLogger;

import bidding.BiddingHelper;

public class AdAdapterInterstitialPangleBid extends AdAdapter implements IAdBidding
{
    /**
     * Single slot for the ad from the latest accepted load. It is null while a query runs, so win,
     * loss and show skip any older ad.
     */
    private PAGInterstitialAd interstitialAd   = null;
    private boolean           isQueryingPrice = false;

    /**
     * Set by destructCallback so results of a load still in flight are dropped; each new
     * bidQueryPrice clears it.
     */
    private boolean isHangUp = false;
    /**
     * Counts the queries, so a load that a newer query has replaced is not answered.
     */
    private int queryCount = 0;

    private void log(String msg)
    {
        AdLogger.info("", "Pangle Interstitial Bid : " + adId + " : " + msg);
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
        isHangUp = true;
        // Clearing this lets the next bidQueryPrice start a new load even though the old one has
        // not answered.
        isQueryingPrice = false;
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType)
    {
        super.init(activity, adapterKey, adId, adType);
        log("Init.");
    }

    @Override
    public void notifyLoss(float remoteEcpm)
    {
        log("notify_result Loss : " + remoteEcpm);
        if(interstitialAd != null)
        {
            interstitialAd.loss((double)remoteEcpm, null, null);
        }
    }

    @Override
    public void notifyWin(float remoteEcpm)
    {
        log("notify_result Win : " + remoteEcpm);
        if(interstitialAd != null)
        {
            interstitialAd.win((double)remoteEcpm);
        }
    }

    @Override
    public void preload()
    {
        // Only signals loaded, since bidQueryPrice has already loaded the ad.
        isHangUp = false;
        onSdkAdStartLoading();
        onSdkAdLoaded();
    }

    @Override
    public void show()
    {
        super.show();
        // There is no ad from the last query, so a close is reported at once instead of showing
        // anything.
        if(interstitialAd == null)
        {
            onSdkAdClosed();
            return;
        }

        // Bound just before show. Showing the ad reports showing and pauses the game, and a click
        // does the same with a click report.
        interstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener()
        {
            @Override
            public void onAdDismissed()
            {
                onSdkAdClosed();
                log("Closed.");
            }

            @Override
            public void onAdClicked()
            {
                onSdkAdClicked();
                onPauseGameByAd();
                log("Clicked.");
            }

            @Override
            public void onAdShowed()
            {
                onSdkAdShowing();
                onPauseGameByAd();
                log("Show.");
            }
        });
        interstitialAd.show(activity);
    }

    @Override
    public void bidQueryPrice()
    {
        isHangUp = false;
        if(!PAGSdk.isInitSuccess())
        {
            log("Pangle SDK isn't initiated.");
            OnSdkPriceError("Pangle SDK isn't initiated");
            return;
        }

        // A call during a pending load returns without reporting; the pending load's callback
        // supplies the answer.
        if(isQueryingPrice)
        {
            log("requesting, waiting for last query finish");
            return;
        }

        isQueryingPrice = true;
        // Each callback compares its captured value with queryCount. A load started before
        // destructCallback and a newer query sees an older number and is ignored.
        final int query = ++queryCount;
        log("Query price start.");
        // Cleared before loading so a failed or dropped load leaves no ad for notifyWin,
        // notifyLoss or show.
        interstitialAd = null;

        PAGInterstitialRequest request = new PAGInterstitialRequest();
        PAGInterstitialAd.loadAd(adId, request, new PAGInterstitialAdLoadListener()
        {
            @Override
            public void onAdLoaded(PAGInterstitialAd ad)
            {
                if(!isHangUp && query == queryCount)
                {
                    isQueryingPrice = false;
                    if(ad == null)
                    {
                        OnSdkPriceError("interstitial null when loaded");
                        log("Error. Interstitial is null");
                        return;
                    }

                    // The price counts only as a Double, Float or Integer under "price". For
                    // example, Integer 3 gives 3.0f, while a missing key or a String leaves -1.
                    Object ecpmObj = ad.getMediaExtraInfo().get("price");
                    float ecpm = -1;
                    try
                    {
                        if (ecpmObj instanceof Double)
                        {
                            ecpm = (float)((Double) ecpmObj).doubleValue();
                        }
                        else if (ecpmObj instanceof Float)
                        {
                            ecpm = ((Float) ecpmObj).floatValue();
                        }
                        else if (ecpmObj instanceof Integer)
                        {
                            ecpm = ((Integer) ecpmObj).intValue();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // Assigned before the price check so notifyLoss(0) below reaches this ad. A
                    // price of exactly 0 counts as valid.
                    interstitialAd = ad;
                    log("start downLoad cache when queryPrice finished. ecpm is: " + ecpm);
                    if(ecpm < 0)
                    {
                        OnSdkPriceError("price is 0.");
                        notifyLoss(0);
                    }
                    else
                    {
                        OnSdkPriceReady(ecpm);
                    }
                }
            }

            @Override
            public void onError(int code, String message)
            {
                if(!isHangUp && query == queryCount)
                {
                    isQueryingPrice = false;
                    OnSdkPriceError(message);
                    log("preload(queryPrice) failed. errorCode: " + code + " errorMsg:" + message);
                }
            }
        });
    }
}
