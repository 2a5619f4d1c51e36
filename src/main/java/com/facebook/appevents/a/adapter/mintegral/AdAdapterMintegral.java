package com.facebook.appevents.a.adapter.mintegral;

import android.app.Activity;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.Map;

import ads.AdLogger;

/**
 * Platform adapter that starts the Mintegral SDK. The slot adapters bid and load without checking
 * the init state.
 */
public class AdAdapterMintegral extends AdPlatformAdapter {
    private static final String TAG = "Mintegral";

    /**
     * Without a platform key the SDK starts with an empty app key.
     */
    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        init(activity, adPlatform, idList, "");
    }

    /**
     * idList is the Mintegral app id and platformKey its app key. The SDK gets the application
     * context, not the Activity.
     */
    @Override
    public void init(Activity activity, int adPlatform, String idList, String platformKey) {
        super.init(activity, adPlatform, idList);
        AdLogger.info(TAG, "init_adPlatform:" + adPlatform + ",idList:" + idList);

        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> config = sdk.getMBConfigurationMap(idList, platformKey);
        sdk.init(config, activity.getApplicationContext(), new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                AdLogger.info(TAG, "Mintegral SDK initial succeed.");
            }

            @Override
            public void onInitFail(String errorMessage) {
                AdLogger.info(TAG, "Mintegral SDK initial fail: " + errorMessage);
            }
        });
    }
}
