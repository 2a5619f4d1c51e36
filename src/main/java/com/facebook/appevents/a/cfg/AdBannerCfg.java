package com.facebook.appevents.a.cfg;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

/**
 * Banner sizing shared by the banner adapters.
 */
public class AdBannerCfg
{
    /**
     * Banners are shown at their own size.
     */
    public static float getBannerScale()
    {
        return 1.0f;
    }

    /**
     * An anchored adaptive banner as wide as the layout, or as the screen while the layout has not
     * been measured yet.
     */
    public static AdSize getAdmobBannerAdSize( Activity activity, ViewGroup layout )
    {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float widthPixels = metrics.widthPixels;
        if( layout != null && layout.getWidth() > 0 )
        {
            widthPixels = layout.getWidth();
        }
        int adWidth = (int) ( widthPixels / metrics.density );
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize( activity, adWidth );
    }
}
