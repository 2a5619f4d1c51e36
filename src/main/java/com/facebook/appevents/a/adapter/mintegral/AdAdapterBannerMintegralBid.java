/*
 * Shows a bidding banner from the mbridge SDK inside the host's banner layout and runs its price
 * auction. bidQueryPrice sends a bid through a BidManager built from bidParams. A successful bid
 * stores the bid token and reports the price. preloadCacheAd then loads the banner from that
 * token, and showCurrentAd attaches the view to the layout. notifyWin and notifyLoss answer the
 * latest successful bid response, while isQueryingPrice keeps one bid in flight and isHangup, set
 * by destructCallback, silences late load and bid successes until a new bid or preload clears it.
 */
package com.facebook.appevents.a.adapter.mintegral;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.bidding.IAdBidding;
import com.mbridge.msdk.mbbid.out.BannerBidRequestParams;
import com.mbridge.msdk.mbbid.out.BidListennning;
import com.mbridge.msdk.mbbid.out.BidLossCode;
import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.mbbid.out.BidResponsed;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import bidding.BiddingHelper;

public class AdAdapterBannerMintegralBid extends AdAdapterBanner implements IAdBidding {
    private static final String TAG = "BannerMintegralBid";
    private MBBannerView mbannerView;
    private BannerBidRequestParams bidParams;
    /**
     * Empty until a bid succeeds; preloadCacheAd loads nothing while it is empty or null.
     */
    private String mBidToken = "";

    private BidManager bidManager;
    private BidResponsed lastResponsed;
    /**
     * True from the moment a bid is sent until its success, its failure or destructCallback; while
     * true, bidQueryPrice returns without sending another.
     */
    private boolean isQueryingPrice = false;
    private boolean isHangup = false;

    private MBBannerView createBannerView() {
        MBBannerView view = new MBBannerView(activity);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        try {
            // Splits adId at its first underscore, so "123_456" gives placement "123" and unit
            // "456". With no underscore, indexOf returns -1 and substring(0, -1) throws. The catch
            // then leaves the view uninitialised and bidParams null, so no bid is ever sent.
            String placementId = adId.substring(0, adId.indexOf("_"));
            String unitId = adId.substring(adId.indexOf("_") + 1);
            view.init(new BannerSize(4, 320, 50), placementId, unitId);
            // The bid request asks for the same 320 by 50 size the view is set up with.
            bidParams = new BannerBidRequestParams(placementId, unitId,320,50);
        } catch (Exception e) {
            e.getMessage();
        }

        view.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {
                onSdkAdClosed();
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                // Drops loads that finish after destructCallback, until preloadCacheAd or
                // bidQueryPrice clears the flag.
                if (isHangup) {
                    return;
                }
                onSdkAdLoaded();
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String message) {
                onSdkAdLoadError(false, message);
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                onSdkAdClicked();
            }

            @Override
            public void onLeaveApp(MBridgeIds mBridgeIds) {
               // Leaving the app for the ad pauses the game.
               onPauseGameByAd();
            }

            @Override
            public void showFullScreen(MBridgeIds mBridgeIds) {

            }

            @Override
            public void closeFullScreen(MBridgeIds mBridgeIds) {

            }
        });

        return view;
    }

    @Override
    public void destructCallback() {
        this.isHangup = true;
        this.isQueryingPrice = false;
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);

        this.mbannerView = createBannerView();

        // The view starts hidden; showCurrentAd shows it.
        hideBanner();
    }

    @Override
    protected void preloadCacheAd() {
        this.isHangup = false;
        if (this.mBidToken != null && !this.mBidToken.isEmpty()) {
            this.mbannerView.loadFromBid(this.mBidToken);
        }
    }

    @Override
    protected void swap() {
    }

    //根据是否带背景图，操作对应的父view
    protected void removeView() {
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.removeAllViews();
        } else {
            adViewBgLayout.removeAllViews();
        }
    }

    protected void addView() {
        if (!isBannerWithBackgroundImage()) {
            adViewLayout.addView(this.mbannerView);
        } else {
            adViewBgLayout.addView(this.mbannerView);
        }
    }

    @Override
    protected void showCurrentAd() {
        // Removing first keeps the banner under a single parent, since Android throws
        // IllegalStateException when a view that already has a parent is added again, as repeated
        // show calls would do.
        removeView();
        addView();
        showBanner();
        onSdkAdShowing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mbannerView is set in init, so these checks cover lifecycle calls that arrive before it.
        if (this.mbannerView != null) {
            this.mbannerView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mbannerView != null) {
            this.mbannerView.onPause();
        }
    }

    @Override
    public void bidQueryPrice() {
        this.isHangup = false;
        if (this.isQueryingPrice) {
            return;
        }
        this.isQueryingPrice = true;
        // Each query builds a new manager and listener. Null means bidParams was never set, and
        // the flag is reset so a later call can try again.
        this.bidManager = generateBidManager();
        if (this.bidManager != null) {
            this.bidManager.bid();
        } else {
            this.isQueryingPrice = false;
        }
    }

    private BidManager generateBidManager() {
        if (this.bidParams == null) {
            return null;
        }

        BidManager bidManager = new BidManager(this.bidParams);
        bidManager.setBidListener(new BidListennning() {

            @Override
            public void onSuccessed(BidResponsed bidResponsed) {
                // A destroyed adapter ignores the result; destructCallback has already cleared
                // isQueryingPrice, so a new query can still start.
                if (isHangup) {
                    return;
                }
                isQueryingPrice = false;

                try {
                    // The SDK gives the price as text, so "0.85" becomes 0.85f. A non-numeric or
                    // null price throws and is reported as a price error, with neither the token
                    // nor lastResponsed changed.
                    float price = Float.parseFloat(bidResponsed.getPrice());
                    mBidToken = bidResponsed.getBidToken();
                    OnSdkPriceReady(price);
                    // Stored after the price is reported; notifyWin and notifyLoss send their
                    // notice through it.
                    lastResponsed = bidResponsed;
                } catch (Exception e) {
                    e.getMessage();
                    OnSdkPriceError("Price is not a number");
                }
            }

            @Override
            public void onFailed(String message) {
                // Unlike success, failure is passed on whatever isHangup holds, and it frees the
                // query flag.
                OnSdkPriceError(message);
                isQueryingPrice = false;
            }
        });
        return bidManager;
    }

    @Override
    public void bidQueryPrice(float localPrice) {
        // Passes this adapter and the local price to BiddingHelper.
        BiddingHelper.queryPrice(this, localPrice);
    }

    @Override
    public void notifyWin(float localPrice) {
        // Does nothing until a bid has succeeded with a numeric price.
        if (this.lastResponsed != null) {
            this.lastResponsed.sendWinNotice(activity);
        }
    }

    @Override
    public void notifyLoss(float localPrice) {
        if (this.lastResponsed != null) {
            // The loss is always sent with the not-highest-price code, whatever localPrice holds.
            this.lastResponsed.sendLossNotice(activity, BidLossCode.bidPriceNotHighest());
        }
    }
}
