/*
 * Runs a bidding round for a Pangle rewarded video and shows it with reward tracking.
 * bidQueryPrice clears videoAd, loads a new ad, reads its price from the media extra info and
 * reports it through OnSdkPriceReady or OnSdkPriceError. notifyWin and notifyLoss pass the outcome
 * to the stored ad. show binds the listener and plays the ad, and the reward callbacks set
 * isAdRewardGot, which decides what dismissal reports.
 */
package com.facebook.appevents.a.adapter.pangle.bidding;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

import ads.AdLogger;

import bidding.BiddingHelper;

public class AdAdapterVideoPangleBid extends AdAdapter implements IAdBidding
{
    /**
     * Holds the ad from the latest accepted load; it is null during a query and after a failed
     * one.
     */
    private PAGRewardedAd videoAd          = null;
    private boolean       isQueryingPrice = false;

    private boolean isHangUp = false;
    /**
     * Counts the queries, so a load that a newer query has replaced is not answered.
     */
    private int queryCount = 0;
    /**
     * Set by the reward callbacks and read on dismissal; it is reset only at the start of
     * bidQueryPrice.
     */
    private boolean isAdRewardGot = false;

    private void bindAdListener(PAGRewardedAd ad)
    {
        ad.setAdInteractionListener(new PAGRewardedAdInteractionListener()
        {
            @Override
            public void onAdDismissed()
            {
                // Only one of the two outcomes is reported here: a dismissed video with an earned
                // reward reports the reward and no close.
                if (isAdRewardGot)
                {
                    log("Video reward verify");
                    onSdkVideoAdRewardGot();
                }
                else
                {
                    log("Closed.");
                    onSdkAdClosed();
                }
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

            @Override
            public void onUserEarnedRewardFail(int code, String msg)
            {
                // A failure after an earlier success turns the result back to no reward.
                isAdRewardGot = false;
            }

            @Override
            public void onUserEarnedReward(PAGRewardItem rewardItem)
            {
                isAdRewardGot = true;
            }
        });
    }

    private void log(String msg)
    {
        AdLogger.info("", "Pangle Video Bid : " + adId + " : " + msg);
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
        if(videoAd != null)
        {
            videoAd.loss((double)remoteEcpm, null, null);
        }
    }

    @Override
    public void notifyWin(float remoteEcpm)
    {
        log("notify_result Win : " + remoteEcpm);
        if(videoAd != null)
        {
            videoAd.win((double)remoteEcpm);
        }
    }

    @Override
    public void preload()
    {
        // Loading already happened during bidQueryPrice, so this only reports the state changes.
        isHangUp = false;
        onSdkAdStartLoading();
        onSdkAdLoaded();
    }

    @Override
    public void show()
    {
        super.show();
        // With no ad, a close is reported at once. Otherwise the listener is bound before show is
        // called.
        if (videoAd != null)
        {
            bindAdListener(videoAd);
            videoAd.show(activity);
        }
        else
        {
            onSdkAdClosed();
        }
    }

    @Override
    public void bidQueryPrice()
    {
        isHangUp = false;
        // Reset here, before any check, so a reward from the previous video does not count for the
        // next one.
        isAdRewardGot = false;

        if (!PAGSdk.isInitSuccess())
        {
            log("Pangle SDK isn't initiated.");
            OnSdkPriceError("Pangle SDK isn't initiated");
            return;
        }

        // A call while a load is pending returns silently; the pending load's callback reports the
        // price.
        if (isQueryingPrice)
        {
            log("requesting, waiting for last query finish");
            return;
        }

        isQueryingPrice = true;
        // Example: load 1 answers after destructCallback, and load 2 has already started with
        // queryCount 2. Load 1 sees 1 != 2 and is dropped.
        final int query = ++queryCount;
        // Cleared before loading so a failed or dropped load leaves no ad for win, loss or show.
        videoAd = null;
        log("Query price start.");

        PAGRewardedRequest request = new PAGRewardedRequest();
        PAGRewardedAd.loadAd(adId, request, new PAGRewardedAdLoadListener()
        {
            @Override
            public void onError(int code, String message)
            {
                if (!isHangUp && query == queryCount)
                {
                    // Stale errors leave isQueryingPrice alone, because it now belongs to the
                    // newer load.
                    isQueryingPrice = false;
                    OnSdkPriceError(message);
                    log("preload(queryPrice) failed. errorCode: " + code + " errorMsg:" + message);
                }
            }

            @Override
            public void onAdLoaded(PAGRewardedAd rewardedAd)
            {
                if (!isHangUp && query == queryCount)
                {
                    isQueryingPrice = false;
                    if (rewardedAd == null)
                    {
                        OnSdkPriceError("video null when loaded");
                        log("video is null.");
                        return;
                    }

                    // The price counts only as a Double, Float or Integer under "price"; for
                    // example, Double 0.5 gives 0.5f. Anything else leaves -1, which ends in an
                    // error and a loss at 0.
                    Object ecpmObj = rewardedAd.getMediaExtraInfo().get("price");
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

                    // Stored before the check so that notifyLoss(0) reaches this ad.
                    videoAd = rewardedAd;
                    log("start downLoad cache when queryPrice finished. ecpm is: " + ecpm);
                    if (ecpm < 0)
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
        });
    }
}
