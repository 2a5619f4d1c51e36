package com.facebook.appevents.a.cfg;

/**
 * Ad format, coded like the hundreds digit of an AdType: 1 interstitial, 3 video, 4 banner.
 */
public enum AdShowType
{
    INTERSTITIAL( 1, "Interstitial" ),
    VIDEO( 3, "Video" ),
    BANNER( 4, "Banner" ),
    Unknown( 999, "Unknown" );

    private final int type;
    private final String name;

    AdShowType( int type, String name )
    {
        this.type = type;
        this.name = name;
    }

    /**
     * Never returns null. Any other code maps to Unknown.
     */
    public static AdShowType getByInteger( int type )
    {
        for( AdShowType showType : AdShowType.values() )
        {
            if( showType.type == type )
            {
                return showType;
            }
        }
        return Unknown;
    }

    public String getName()
    {
        return this.name;
    }
}
