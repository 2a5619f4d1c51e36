/*
 * Platform-level adapter for Applovin: init runs AdPlatformAdapter.init first, then passes the
 * platform number and id list to g_2.F; showMediationDebugger has an empty body.
 */
package com.facebook.appevents.a.adapter.applovin;

import android.app.Activity;
import android.content.Context;

import com.facebook.appevents.a.adapter.AdPlatformAdapter;

import f4.g_2;

public class AdAdapterApplovin extends AdPlatformAdapter {

    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        g_2.F("【AD】AdAdapterApplovin", "int_adPlatform:" + adPlatform + ", idList:" + idList);
    }

    static public void showMediationDebugger(Context context)
    {
    }
}
