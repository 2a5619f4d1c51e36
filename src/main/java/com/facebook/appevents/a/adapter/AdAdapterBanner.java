package com.facebook.appevents.a.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Base of the banner adapters. adLayout sits at the bottom of the activity and holds adViewLayout
 * (the plain container) and adViewBgLayout (the container used when the banner has a background
 * image). A subclass loads into its cache in preloadCacheAd, moves the cache to the shown ad in
 * swap() and attaches it in showCurrentAd().
 */
public abstract class AdAdapterBanner extends AdAdapter {
    protected ViewGroup adLayout;
    protected ViewGroup adViewLayout;
    protected ViewGroup adViewBgLayout;

    /**
     * Runs on the AdUtils thread. The layouts are built at once, hidden, so a subclass can use them
     * right after super.init; attaching them to the activity is posted to the UI thread.
     */
    @Override
    public void init(Activity activity, String adapterKey, String adId, int adType) {
        super.init(activity, adapterKey, adId, adType);

        adLayout = new FrameLayout(activity);
        adViewBgLayout = new FrameLayout(activity);
        adViewLayout = new FrameLayout(activity);
        adLayout.addView(adViewBgLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        adLayout.addView(adViewLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        adLayout.setVisibility(View.GONE);

        final ViewGroup layout = adLayout;
        activity.runOnUiThread(() -> activity.addContentView(layout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM)));
    }

    /**
     * True when the background container carries a background image.
     */
    protected boolean isBannerWithBackgroundImage() {
        return adViewBgLayout.getBackground() != null;
    }

    @Override
    public void preload() {
        preloadCacheAd();
    }

    @Override
    public void preload(String token) {
        preloadCacheAd(token);
    }

    protected abstract void preloadCacheAd();

    /**
     * Adapters that load with a bid token override this; the others ignore the token.
     */
    protected void preloadCacheAd(String token) {
        preloadCacheAd();
    }

    protected abstract void swap();

    protected abstract void showCurrentAd();

    @Override
    public void show() {
        swap();
        showCurrentAd();
    }

    @Override
    public void showBanner() {
        adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner() {
        adLayout.setVisibility(View.GONE);
    }

    @Override
    public void release() {
        removeLayout();
    }

    @Override
    public void onDestroy() {
        removeLayout();
    }

    private void removeLayout() {
        final ViewGroup layout = adLayout;
        activity.runOnUiThread(() -> {
            ViewParent parent = layout.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(layout);
            }
        });
    }
}
