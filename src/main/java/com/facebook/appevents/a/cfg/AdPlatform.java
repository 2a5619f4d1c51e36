package com.facebook.appevents.a.cfg;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad networks, one per AdType name prefix (the part before the first "_"). The game passes the
 * number to AdUtils.initPlatformAdapters.
 */
public enum AdPlatform
{
    Admob( 1 ),
    Unity( 2 ),
    Pangle( 3 ),
    Facebook( 4 ),
    Fyber( 5 ),
    IronSource( 6 ),
    Amazon( 7 ),
    Applovin( 8 ),
    Mintegral( 9 ),
    Chartboost( 10 ),
    Inmobi( 11 ),
    Verve( 12 ),
    Bigo( 13 ),
    Smaato( 14 ),
    Bulldog( 15 ),

    Unknown( 999 );

    private final int platform;

    private static final Map<Integer, AdPlatform> lookup = new HashMap<>();

    static
    {
        for( AdPlatform adPlatform : AdPlatform.values() )
        {
            lookup.put( adPlatform.getPlatform(), adPlatform );
        }
    }

    AdPlatform( int adPlatform )
    {
        platform = adPlatform;
    }

    /**
     * Never returns null. Any undeclared number maps to Unknown.
     */
    public static AdPlatform getByInteger( int adPlatform )
    {
        AdPlatform result = lookup.get( adPlatform );
        return result == null ? Unknown : result;
    }

    public int getPlatform()
    {
        return this.platform;
    }
}
