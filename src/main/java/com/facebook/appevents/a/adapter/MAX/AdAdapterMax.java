package com.facebook.appevents.a.adapter.MAX;

import android.app.Activity;

import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import ads.AdLogger;

/**
 * Platform adapter that starts the AppLovin SDK with MAX mediation. The slot adapters check
 * AppLovinSdk.isInitialized before they load.
 */
public class AdAdapterMax extends AdPlatformAdapter {
	private static final String TAG = "MAX";

	/**
	 * idList is the SDK key. Initialization is asynchronous, so init returns before the SDK is
	 * initialized.
	 */
	@Override
	public void init(Activity activity, int adPlatform, String idList) {
		super.init(activity, adPlatform, idList);
		AdLogger.info(TAG, "init_adPlatform:" + adPlatform + ",idList:" + idList);

		AppLovinSdkInitializationConfiguration initConfig = AppLovinSdkInitializationConfiguration.builder(idList)
				.setMediationProvider(AppLovinMediationProvider.MAX)
				.build();
		AppLovinSdk.getInstance(activity).initialize(initConfig, configuration -> AdLogger.info(TAG, "AppLovin SDK initialized"));
	}

	@Override
	public void setMuteAd(boolean mute) {
		AppLovinSdk.getInstance(activity).getSettings().setMuted(mute);
	}
}
