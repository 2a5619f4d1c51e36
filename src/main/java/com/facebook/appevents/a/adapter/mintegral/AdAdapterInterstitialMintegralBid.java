/*
 * Runs a bid-based interstitial from the mbridge SDK. init splits adId into placement and unit ids
 * and builds the bid handler, bidQueryPrice asks the SDK for a price, preload loads the ad from
 * the token that bid returned, and show plays it. setUpHandler maps load, close, click and
 * show-failure events from the handler onto the adapter's callbacks. isQueryingPrice allows one
 * bid at a time, and isHangup, set by destructCallback and cleared by preload or bidQueryPrice,
 * mutes late load and bid successes. notifyWin and notifyLoss answer the last successful bid
 * response.
 */
package com.facebook.appevents.a.adapter.mintegral;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.Objects;

import bidding.BiddingHelper;

public class AdAdapterInterstitialMintegralBid extends AdAdapter implements IAdBidding {
    private static final String TAG = "InterstitialMintegralBid";
    String unitId;
    String placementId;
    MBBidNewInterstitialHandler mbBidNewInterstitialHandler;
    /**
     * Holds the token from the latest successful bid; it stays empty until then, which makes
     * preload do nothing.
     */
    private String mBidToken = "";

    private BidManager bidManager;
    private BidResponsed lastResponsed;
    private boolean isQueryingPrice = false;
    private boolean isHangup = false;

    @Override
    public void destructCallback() {
        this.isHangup = true;
        this.isQueryingPrice = false;
    }

    @Override
    public void init(Activity activity, final String adapterKey, final String adId, final int adType) {
        super.init(activity, adapterKey, adId, adType);

        try {
            // For adId "123_456" this gives placement "123" and unit "456". Without an underscore,
            // substring throws before anything is assigned, so placementId and unitId stay null
            // and generateBidManager returns null.
            placementId = adId.substring(0, adId.indexOf("_"));
            unitId = adId.substring(adId.indexOf("_") + 1);
            mbBidNewInterstitialHandler = new MBBidNewInterstitialHandler(activity, placementId, unitId);
            // Listeners are registered only once the handler exists; setUpHandler returns early
            // when it is null.
            setUpHandler();
        }catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void preload() {
        this.isHangup = false;
        if (this.mBidToken != null && !this.mBidToken.isEmpty()) {
            // Loads the creative for the token from the latest bid; repeated preloads reuse that
            // token until another bid replaces it.
            this.mbBidNewInterstitialHandler.loadFromBid(this.mBidToken);
        }
    }

    @Override
    public void show() {
        super.show();
        // When nothing is ready, the adapter reports closed at once, so the caller is not left
        // waiting for a show that never starts.
        if (this.mbBidNewInterstitialHandler != null && this.mbBidNewInterstitialHandler.isBidReady()) {
            onSdkAdShowing();
            this.mbBidNewInterstitialHandler.showFromBid();
        } else {
            onSdkAdClosed();
        }
    }

    private void setUpHandler() {
        if (this.mbBidNewInterstitialHandler == null) {
            return;
        }

        this.mbBidNewInterstitialHandler.setInterstitialVideoListener(new NewInterstitialListener() {
            @Override
            public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
                Objects.toString(Thread.currentThread());
                mBridgeIds.toString();
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                mBridgeIds.toString();
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                onSdkAdClosed();
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String message) {
                // A failed show is reported as a close, the same way show reports a handler that
                // is not ready.
                mBridgeIds.toString();
                onSdkAdClosed();
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                mBridgeIds.toString();
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                mBridgeIds.toString();
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                mBridgeIds.toString();
                // A click both reports itself and pauses the game.
                onSdkAdClicked();
               onPauseGameByAd();
            }

            @Override
            public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                mBridgeIds.toString();
                rewardInfo.toString();
                rewardInfo.isCompleteView();
                rewardInfo.getRewardAlertStatus();
                int revType = MBridgeConstans.AD_TYPE_MB;
                int revType1 = MBridgeConstans.AD_TYPE_MB;
                int revType2 = MBridgeConstans.AD_TYPE_MB;

                // The reward info is not acted on; this close is reported like any other.
                onSdkAdClosed();
            }

            @Override
            public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                // Ignores loads that finish after destructCallback, until preload or bidQueryPrice
                // clears the flag.
                if (isHangup) {
                    return;
                }
                onSdkAdLoaded();

                Objects.toString(Thread.currentThread());
                mBridgeIds.toString();

            }

            @Override
            public void onResourceLoadFail(MBridgeIds mBridgeIds, String message) {
                // Load failures pass the SDK message on whatever isHangup holds.
                onSdkAdLoadError(false, message);
                mBridgeIds.toString();
            }
        });
    }

    private BidManager generateBidManager() {
        // Both ids come from init; if either is null, the split failed and no bid can be made.
        if (this.placementId == null || this.unitId == null) {
            return null;
        }

        BidManager bidManager = new BidManager(this.placementId, this.unitId);
        bidManager.setBidListener(new BidListennning() {

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                // Dropped after destructCallback, which has already freed isQueryingPrice.
                if (isHangup) {
                    return;
                }
                isQueryingPrice = false;

                try {
                    // The price arrives as text, so "1.5" becomes 1.5f. Text that is not a number,
                    // or null, throws and becomes a price error before the token or lastResponsed
                    // is touched.
                    float price = Float.parseFloat(bidResponsed.getPrice());
                    mBidToken = bidResponsed.getBidToken();
                    OnSdkPriceReady(price);
                    // notifyWin and notifyLoss read this, so they act on the most recent bid whose
                    // price parsed.
                    lastResponsed = bidResponsed;
                } catch (Exception e) {
                    e.getMessage();
                    OnSdkPriceError("Price is not a number");
                }
            }

            @Override
            public void onFailed(String message) {
                OnSdkPriceError(message);
                // Clearing the flag lets the next bidQueryPrice send a fresh bid.
                isQueryingPrice = false;
            }
        });
        return bidManager;
    }

    @Override
    public void bidQueryPrice() {
        this.isHangup = false;
        // A second call while a bid is pending is ignored, though it still clears isHangup first.
        if (this.isQueryingPrice) {
            return;
        }
        this.isQueryingPrice = true;
        // Each query gets a new manager and listener.
        this.bidManager = generateBidManager();
        if (this.bidManager != null) {
            this.bidManager.bid();
        } else {
            // With no ids there is no bid, so the flag is reset to keep later calls from being
            // blocked for good.
            this.isQueryingPrice = false;
        }
    }

    @Override
    public void bidQueryPrice(float localPrice) {
        // Delegates to BiddingHelper with this adapter and the local price.
        BiddingHelper.queryPrice(this, localPrice);
    }

    @Override
    public void notifyWin(float localPrice) {
        // Null until a bid has succeeded, so win and loss notices are skipped before then.
        if (this.lastResponsed != null) {
            this.lastResponsed.sendWinNotice(activity);
        }
    }

    @Override
    public void notifyLoss(float localPrice) {
        if (this.lastResponsed != null) {
            // The loss reason is always the not-highest-price code.
            this.lastResponsed.sendLossNotice(activity, BidLossCode.bidPriceNotHighest());
        }
    }
}
