/*
 * Wraps one Smaato BannerView as a banner adapter. init builds the view once and hides the banner,
 * and preloadCacheAd requests a 320x50 ad into that view. The view's event listener reports load,
 * failure, click and expiry back through the parent's onSdk* hooks. showCurrentAd moves the view
 * into one of two parent layouts, chosen by isBannerWithBackgroundImage, and makes adLayout
 * visible. Every method uses the single bannerView field, so init must run before any load or
 * show, and release and onDestroy destroy it.
 */
package com.facebook.appevents.a.adapter.smaato;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.facebook.appevents.a.TestAdManager;
import com.facebook.appevents.a.adapter.AdAdapterBanner;
import com.facebook.appevents.a.cfg.AdBannerCfg;
import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.SmaatoSdk;

import ads.AdLogger;

public class AdAdapterBannerSmaato extends AdAdapterBanner
{
    // Smaato's banner ad view
    private BannerView bannerView = null;

    @Override
    public void init( Activity activity, String adapterKey, String adId, int adType )
    {
        // Call parent's implementation
        super.init( activity, adapterKey, adId, adType );

        AdLogger.log( "【AD】", "Smaato Banner : " + adId + " : init." );
        // Runs after super.init because createAdView builds the view from the activity that the
        // parent init stores.
        bannerView = createAdView();
        // The banner stays hidden until showCurrentAd attaches the view and makes adLayout
        // visible.
        hideBanner();
    }

    @Override
    protected void preloadCacheAd()
    {
        // Tells the parent a load has started before the request is issued.
        onSdkAdStartLoading();

        // load an ad
        if( TestAdManager.getIsTestSmaato() )
        {
            // When the Smaato test flag is set, this fixed placement is requested in place of
            // adId, with the same size.
            bannerView.loadAd( "130626424", BannerAdSize.XX_LARGE_320x50);
        }
        else
        {
            bannerView.loadAd( adId, BannerAdSize.XX_LARGE_320x50);
        }

        AdLogger.log( "【AD】", "Smaato Banner : " + adId + " : Preloading." );
    }

    @Override
    protected void swap()
    {

    }

    @Override
    protected void showCurrentAd()
    {
        // Clears the container before adding, because Android throws IllegalStateException when a
        // view that already has a parent is added again.
        removeView();
        addView();
        adLayout.setVisibility( View.VISIBLE );
        onSdkAdShowing();

        AdLogger.log( "【AD】", "Smaato Banner : " + adId + " : Show." );
    }

    @Override
    public void release()
    {
        if ( bannerView != null )
        {
            bannerView.destroy();
        }

        AdLogger.log( "【AD】", "Smaato Banner : " + adId + " : Release smaato banner resource." );
        // parent's implementation
        super.release();
    }

    @Override
    public void onDestroy()
    {
        if (bannerView != null)
        {
            bannerView.destroy();
        }

        super.onDestroy();
    }

    private void removeView()
    {
        // Must use the same test as addView, so the container cleared here is the one the view is
        // later added to.
        if ( false == isBannerWithBackgroundImage() )
            adViewLayout.removeAllViews();
        else
            adViewBgLayout.removeAllViews();
    }

    private void addView()
    {
        if ( false == isBannerWithBackgroundImage() )
            adViewLayout.addView( bannerView );
        else
            adViewBgLayout.addView( bannerView );
    }

    private BannerView createAdView()
    {
        BannerView bannerView = new BannerView( activity );
        // The view wraps its content and is scaled equally on both axes by the configured banner
        // scale.
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bannerView.setScaleX( AdBannerCfg.getBannerScale() );
        bannerView.setScaleY( AdBannerCfg.getBannerScale() );
        // With auto reload off, a new ad arrives only when preloadCacheAd calls loadAd again.
        bannerView.setAutoReloadInterval( AutoReloadInterval.DISABLED );

        bannerView.setEventListener(new BannerView.EventListener() {
            @Override
            public void onAdLoaded(@NonNull BannerView bannerView) {
                AdLogger.log( "【AD】", "Smaato Banner : " + adId + " : Loaded." );
                onSdkAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull BannerView bannerView, @NonNull BannerError bannerError) {
                AdLogger.log( "【AD】", "Smaato Banner : " + adId + " : Failed To Load. errorMsg:" + bannerError + "(Publish ID: " + SmaatoSdk.getPublisherId() + ")" );
                // The first argument is true only for NO_AD_AVAILABLE, which sets a no-fill result
                // apart from every other banner error.
                onSdkAdLoadError( bannerError == BannerError.NO_AD_AVAILABLE, "error " + bannerError );
            }

            @Override
            public void onAdImpression(@NonNull BannerView bannerView) {
                AdLogger.log( "【AD】", "Smaato Banner : " + adId + " : Impression." );
            }

            @Override
            public void onAdClicked(@NonNull BannerView bannerView) {
                AdLogger.log( "【AD】", "Smaato Banner : " + adId + " : Clicked." );
                onSdkAdClicked();
                // A click is reported to the parent and also pauses the game.
                onPauseGameByAd();
            }

            @Override
            public void onAdTTLExpired(@NonNull BannerView bannerView) {
                AdLogger.log( "【AD】", "Smaato Banner : " + adId + " : Time to Live expired." );
                // The cached ad has expired, so the parent's state is moved from loaded to failed.
                onSdkChangeLoadedState2Failed();
            }

        });
        return  bannerView;
    }
}
