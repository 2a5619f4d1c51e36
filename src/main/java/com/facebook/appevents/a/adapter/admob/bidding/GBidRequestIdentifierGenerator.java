/*
 * Builds request identifiers by joining the stored random UUID from AdPrefs, the current time in
 * milliseconds, the show type's name and four random characters. When asked, the newest identifier
 * for banner, interstitial or video is kept in a static slot. getPoolIdentifier hands it out once
 * and empties the slot.
 */
package com.facebook.appevents.a.adapter.admob.bidding;

import com.facebook.appevents.a.cfg.AdShowType;

import app.ads.AdPrefs;

import ads.AdLogger;

public class GBidRequestIdentifierGenerator {

    /**
     * One slot per show type, shared across the process; the initial empty value means nothing is
     * cached.
     */
    private static String bannerIdentifier = "";
    private static String interIdentifier = "";
    private static String videoIdentifier = "";

    public static String generateIdentifier(AdShowType adType, boolean cacheCurrent) {
        String identifier =
                AdPrefs.getRandomUuid()
                        +
                        System.currentTimeMillis()
                        +
                        adType.getName()
                        +
                        AdLogger.randomString(4);
        // Other show types still get an identifier back, but it is never cached.
        if (cacheCurrent) {
            if (adType == AdShowType.BANNER) {
                bannerIdentifier = identifier;
            } else if (adType == AdShowType.INTERSTITIAL) {
                interIdentifier = identifier;
            } else if (adType == AdShowType.VIDEO) {
                videoIdentifier = identifier;
            }
        }
        return identifier;
    }

    // Returns the cached identifier for the type and clears it.
    public static String getPoolIdentifier(AdShowType adType) {
        // For any other type, or a second read with no new cached identifier in between, the
        // result stays at its initial empty value.
        String res = "";
        if (adType == AdShowType.BANNER) {
            res = bannerIdentifier;
            bannerIdentifier = "";
        } else if (adType == AdShowType.INTERSTITIAL) {
            res = interIdentifier;
            interIdentifier = "";
        } else if (adType == AdShowType.VIDEO) {
            res = videoIdentifier;
            videoIdentifier = "";
        }
        return res;
    }
}
