package com.facebook.appevents.a.adapter.fyber;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;

import ads.AdLogger;

/**
 * Platform adapter that only starts the Fyber SDK with the app id given. The slot adapters check
 * InneractiveAdManager.wasInitialized() before they load.
 */
public class AdAdapterFyber extends AdPlatformAdapter
{
    @Override
    public void init(final Activity activity, final int adPlatform, final String idList)
    {
        super.init( activity, adPlatform, idList );

        AdLogger.log( "【ad】AdAdapterFyber", "int_adPlatform:" + adPlatform + "," + "idList:" + idList );
        // idList is the Fyber app id. The application context is handed to the SDK rather than
        // the Activity.
        InneractiveAdManager.initialize( activity.getApplicationContext(), idList, new OnFyberMarketplaceInitializedListener()
        {
            @Override
            public void onFyberMarketplaceInitialized(FyberInitStatus status)
            {
                AdLogger.info( "【AD】", "Fyber Initialization : " + status );
            }
        } );
    }
}
