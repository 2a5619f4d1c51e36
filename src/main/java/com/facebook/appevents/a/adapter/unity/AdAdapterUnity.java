/*
 * Starts the Unity Ads SDK after the parent init, passing idList unchanged as the game ID and
 * taking test mode from TestAdManager.
 */
package com.facebook.appevents.a.adapter.unity;

import android.app.Activity;

import com.facebook.appevents.a.TestAdManager;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import ads.AdLogger;

public class AdAdapterUnity extends AdPlatformAdapter
{
    @Override
    public void init(final Activity activity, final int adPlatform, final String idList)
    {
        super.init( activity, adPlatform, idList );

        AdLogger.log( "【ad】AdAdapterUnity", "int_adPlatform:" + adPlatform + "," + "idList:" + idList );
        boolean testMode = TestAdManager.getUnity();
        // The application context is passed rather than the activity, and neither initialization
        // callback reports a result to the adapter.
        UnityAds.initialize( activity.getApplicationContext(), idList, testMode, new IUnityAdsInitializationListener()
        {
            @Override
            public void onInitializationComplete() {}

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message)
            {
                error.toString();
                //TODO:失败的处理
            }
        } );
    }
}
