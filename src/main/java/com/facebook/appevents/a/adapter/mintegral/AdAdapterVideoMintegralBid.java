/*
 * Runs a bid-based rewarded video from the mbridge SDK. init turns adId into placement and unit
 * ids and a bid handler, bidQueryPrice gets a price and token, preload loads the video from that
 * token, and show plays it when the handler reports it ready. A close after a complete view
 * reports the reward, and any other close reports closed. isQueryingPrice lets one bid run at a
 * time, and isHangup, set by destructCallback, silences late load and bid successes until preload
 * or bidQueryPrice clears it. notifyWin and notifyLoss answer the latest successful bid.
 */
package com.facebook.appevents.a.adapter.mintegral;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import bidding.BiddingHelper;

public class AdAdapterVideoMintegralBid extends AdAdapter implements IAdBidding {
    private static final String TAG = "VideoMintegralBid";
    String unitId;
    String placementId;
    MBBidRewardVideoHandler mMBBidRewardVideoHandler;
    /**
     * Token from the last successful bid; it is empty at first, so preload does nothing before a
     * bid succeeds.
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
            // Splits at the first underscore, so "123_456" gives placement "123" and unit "456".
            // With no underscore, the first substring throws, the ids stay null and no bid is ever
            // built.
            placementId = adId.substring(0, adId.indexOf("_"));
            unitId = adId.substring(adId.indexOf("_") + 1);
            mMBBidRewardVideoHandler = new MBBidRewardVideoHandler(activity, placementId, unitId);
            setUpHandler();
        }catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void preload() {
        this.isHangup = false;
        // Repeated preloads reload the same token until a new bid replaces it.
        if (this.mBidToken != null && !this.mBidToken.isEmpty()) {
            this.mMBBidRewardVideoHandler.loadFromBid(this.mBidToken);
        }
    }

    @Override
    public void show() {
        super.show();
        // If the video is not ready, or there is no handler because init failed, the adapter
        // reports closed at once instead of showing.
        if (this.mMBBidRewardVideoHandler != null && this.mMBBidRewardVideoHandler.isBidReady()) {
            onSdkAdShowing();
            this.mMBBidRewardVideoHandler.showFromBid();
        } else {
            onSdkAdClosed();
        }
    }

    private void setUpHandler() {
        if (this.mMBBidRewardVideoHandler == null) {
            return;
        }

        this.mMBBidRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                // Only the campaign is in; loaded is reported once, when the video is.
            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                // Video loads that finish after destructCallback are dropped until preload or
                // bidQueryPrice clears the flag.
                if (isHangup) {
                    return;
                }
                onSdkAdLoaded();
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String message) {
                onSdkAdLoadError(false, message);
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                mBridgeIds.toString();
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                mBridgeIds.toString();
                rewardInfo.toString();
                // A view the SDK marks complete reports the reward and not a close; any other view
                // reports closed with no reward.
                if (rewardInfo.isCompleteView()) {
                    onSdkVideoAdRewardGot();
                } else {
                    onSdkAdClosed();
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String message) {
                mBridgeIds.toString();
                // A failed show ends the same way as show finding nothing ready.
                onSdkAdClosed();
            }

            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {
                String requestId = "";
                String unitId = "";
                if (!TextUtils.isEmpty(mBridgeIds.getPlacementId())) {
                    requestId = mBridgeIds.getPlacementId();
                }
                unitId = mBridgeIds.getUnitId();
            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {
                String requestId = "";
                String unitId = "";
                if (!TextUtils.isEmpty(mBridgeIds.getPlacementId())) {
                    requestId = mBridgeIds.getPlacementId();
                }
                unitId = mBridgeIds.getUnitId();
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                // A click reports itself and pauses the game.
                onSdkAdClicked();
                onPauseGameByAd();
            }
        });
    }

    private BidManager generateBidManager() {
        // Null ids mean the adId split in init failed.
        if (this.placementId == null || this.unitId == null) {
            return null;
        }

        BidManager bidManager = new BidManager(this.placementId, this.unitId);
        bidManager.setBidListener(new BidListennning() {

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                // A destroyed adapter drops the result; destructCallback has already freed
                // isQueryingPrice.
                if (isHangup) {
                    return;
                }
                isQueryingPrice = false;

                try {
                    // Price text such as "2.0" gives 2.0f. Anything unparseable, or null, throws
                    // and reports "Price is not a number" without updating the token or
                    // lastResponsed.
                    float price = Float.parseFloat(bidResponsed.getPrice());
                    mBidToken = bidResponsed.getBidToken();
                    OnSdkPriceReady(price);
                    // Set only after the price is reported, so a failed parse keeps the previous
                    // response for notifyWin and notifyLoss.
                    lastResponsed = bidResponsed;
                } catch (Exception e) {
                    e.getMessage();
                    OnSdkPriceError("Price is not a number");
                }
            }

            @Override
            public void onFailed(String message) {
                // Failures are passed on whatever isHangup holds, and then the flag is freed for
                // the next query.
                OnSdkPriceError(message);
                isQueryingPrice = false;
            }
        });
        return bidManager;
    }

    @Override
    public void bidQueryPrice(float localPrice) {
        // Forwards this adapter and the local price to BiddingHelper.
        BiddingHelper.queryPrice(this, localPrice);
    }

    @Override
    public void notifyWin(float localPrice) {
        // Skipped until some bid has succeeded.
        if (this.lastResponsed != null) {
            this.lastResponsed.sendWinNotice(activity);
        }
    }

    @Override
    public void notifyLoss(float localPrice) {
        if (this.lastResponsed != null) {
            // The loss is always reported as a price that was not the highest.
            this.lastResponsed.sendLossNotice(activity, BidLossCode.bidPriceNotHighest());
        }
    }

    @Override
    public void bidQueryPrice() {
        this.isHangup = false;
        // Only one bid runs at a time, and a repeat call still clears isHangup first.
        if (this.isQueryingPrice) {
            return;
        }
        this.isQueryingPrice = true;
        this.bidManager = generateBidManager();
        if (this.bidManager != null) {
            this.bidManager.bid();
        } else {
            // Without ids there is no manager, so the flag is reset at once to keep later calls
            // from being blocked.
            this.isQueryingPrice = false;
        }
    }
}
