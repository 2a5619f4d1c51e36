/*
 * Shows a bottom banner using the com.facebook.ads AdView. init adds a full-screen LinearLayout to
 * the activity, holding a black, bottom-aligned inner layout with a configured bottom margin, and
 * starts hidden. showBanner and hideBanner only toggle the outer layout's visibility. Each preload
 * adds a fresh AdView next to the previous one, and the load listener decides which one stays:
 * success removes the previous view, failure removes the new one. curAdView and oldAdView are
 * shared by preload, the listener and onDestroy, and init must run before preload or the banner
 * methods because they use the layouts it creates.
 */
package com.facebook.appevents.a.adapter.facebook;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.cfg.AdBannerCfg;

import f4.g_2;

public class AdAdapterBannerFacebook extends AdAdapter {

    private AdView curAdView = null;
    private AdView oldAdView = null;

    /**
     * adLayout fills the content area and is what show and hide toggle; adViewLayout sits inside
     * it and holds the AdViews.
     */
    private LinearLayout adLayout;
    private LinearLayout adViewLayout;

    @Override
    public void hideBanner() {
        super.hideBanner();
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);

        adLayout = new LinearLayout(activity);// 创建线性布局
        adLayout.setGravity(Gravity.BOTTOM);
        adViewLayout = new LinearLayout(activity);// 创建线性布局
        adViewLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The configured margin raises the inner layout above the bottom edge of the screen.
        params.setMargins(0,0,0,AdBannerCfg.getBannerBottomMargin());
        adViewLayout.setLayoutParams(params);
        adViewLayout.setBackgroundColor(Color.BLACK);

        adLayout.addView(adViewLayout);
        activity.addContentView(adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts hidden, so nothing shows until showBanner is called.
        hideBanner();
    }

    @Override
    public void onDestroy() {
        // Both views are released, because a load still in progress can leave two AdViews alive at
        // the same time.
        if (curAdView != null) {
            curAdView.destroy();
            curAdView = null;
        }
        if (oldAdView != null) {
            oldAdView.destroy();
            oldAdView = null;
        }

        super.onDestroy();
    }

    @Override
    public void preload() {
        g_2.F("bannerTest2", "facebook_preload");
        // super.preload runs before the new view is created, so the base class sees the request
        // before loading starts.
        super.preload();

        onSdkAdStartLoading();
        // The current view is kept as oldAdView so it stays up while the new one loads. onAdLoaded
        // destroys and removes the old one, and onError only the new one. After a failed load there
        // is no current view, and oldAdView keeps the one still shown.
        if (curAdView != null) {
            oldAdView = curAdView;
        }
        curAdView = new AdView(activity, adId, AdBannerCfg.getFacebookBannerSize());
        // The same factor on both axes keeps the banner's proportions.
        curAdView.setScaleX(AdBannerCfg.getBannerScale());
        curAdView.setScaleY(AdBannerCfg.getBannerScale());
        adViewLayout.addView(curAdView);
        curAdView.loadAd(curAdView.buildLoadAdConfig()
                .withAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        g_2.F("bannerTest2", "facebook_onError(" + adError.getErrorCode() + ")" + adError.getErrorMessage() + "--ADID:" + ad.getPlacementId());
                        // The first argument is true only for the no-fill error code; the message
                        // carries both the code and the SDK text.
                        onSdkAdLoadError(adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE, "banner(" + adError.getErrorCode() + ")" + adError.getErrorMessage());
                        if (curAdView != null) {
                            adViewLayout.removeView(curAdView);
                            curAdView.destroy();
                            curAdView = null;
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        g_2.F("bannerTest2", "facebook_onAdLoaded: " + ad.getPlacementId());
                        // The new view was already added in preload, so removing the old one here
                        // swaps banners without leaving the layout empty.
                        onSdkAdLoaded();
                        if (oldAdView != null) {
                            adViewLayout.removeView(oldAdView);
                            oldAdView.destroy();
                            oldAdView = null;
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        g_2.F("bannerTest", "facebook_onAdClicked： " + ad.getPlacementId());
                        onSdkAdClicked();
                        onPauseGameByAd();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        g_2.F("bannerTest2", "facebook_onLoggingImpression： " + ad.getPlacementId());
                    }
                })
                .build());
    }

    @Override
    public void showBanner() {
        super.showBanner();
        adLayout.setVisibility(View.VISIBLE);
    }
}
