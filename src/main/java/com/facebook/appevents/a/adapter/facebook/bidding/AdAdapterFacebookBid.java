/*
 * Sets up the Facebook bidding platform and answers bid request timings. For each known show type,
 * it fetches a bidder token on a new thread and passes the token to onGotQueryInfo with the given
 * bid id.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;

import com.facebook.ads.BidderTokenProvider;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.cfg.AdShowType;

import java.util.Locale;

import ads.AdLogger;

public class AdAdapterFacebookBid extends AdPlatformAdapter {

    @Override
    public void init(final Activity activity, final int adPlatform, final String idList) {
        super.init(activity, adPlatform, idList);

        AdLogger.info("", "AdAdapterFacebook SDK Init : " + idList);
    }

    @Override
    public void generateRequestTiming(final String bidId, final int type) {
        AdShowType showType = AdShowType.getByInteger(type);
        // Types that map to AdShowType.Unknown get no token and no callback.
        if (showType == AdShowType.Unknown) {
            return;
        }

        AdLogger.info("", String.format(Locale.ENGLISH, "Facebook 收到Request Timing: %s, 返回Token...", showType.getName()));
        // The token is fetched and delivered on a new thread rather than the caller's, so
        // onGotQueryInfo runs on that thread.
        new Thread(() -> onGotQueryInfo(bidId, BidderTokenProvider.getBidderToken(activity.getBaseContext()))).start();
    }
}
