/*
 * Gives each ad network and format an integer code and maps codes back to constants. The hundreds
 * digit groups codes by format: 1xx interstitial, 206 native, 3xx video, 4xx banner and 500
 * app-open. getByInteger resolves a code through a static map that is filled once when the class
 * loads. Any code that has no constant comes back as Unknown.
 */
package com.facebook.appevents.a.cfg;

import java.util.HashMap;
import java.util.Map;

public enum AdType
{
    // 广告类型枚举，按模块（插屏、视频、Banner、Native 等）分批次声明

    Admob_Interstitial(100),
    //102
    Chartboost_Bid_Interstitial(102),
    //105
    Unity_Interstitial(105),
    //107
    IronSource_Interstitial(107),
    //109
    Facebook_Bid_Interstitial( 109 ),
    //111
    Pangle_Interstitial( 111 ),
    //112
    Pangle_Bid_Interstitial( 112 ),
    //113
    Amazon_Bid_Interstitial( 113 ),
    //114
    Admob_Bid_Interstitial(114),
    //115
    Inmobi_Bid_Interstitial( 115 ),
    //116
    Fyber_Interstitial( 116 ),
    //117
    Verve_Interstitial( 117 ),
    //118
    Bigo_Bid_Interstitial( 118 ),
    //119
    Admob_Interstitial_Bidding_bind( 119 ),
    //120
    Applovin_MAX_Interstitial( 120 ),
    //121
    Applovin_MAX_Pool_Interstitial( 121 ),
    //122
    Mintegral_Bid_Interstitial( 122 ),
    //123
    IronSource_Bid_Interstitial( 123 ),

    Bulldog_Native( 206 ),

    Admob_Video(300),
    //302
    Chartboost_Bid_Video(302),
    //305
    Unity_Video(305),
    //307
    IronSource_Video( 307 ),
    //309
    Facebook_Bid_Video( 309 ),
    //310
    Pangle_Video( 310 ),
    //311
    Pangle_Bid_Video( 311 ),
    //314
    Admob_Bid_Video(314),
    //315
    Inmobi_Bid_Video( 315 ),
    //316
    Fyber_Video( 316 ),
    //317
    Verve_Video( 317 ),
    //318
    Bigo_Bid_Video( 318 ),
    //319
    Admob_Video_bidding_bind( 319 ),

    //320
    Applovin_MAX_Video( 320 ),
    //321
    Applovin_MAX_Pool_Video( 321 ),
    //322
    Mintegral_Bid_Video( 322 ),
    //323
    IronSource_Bid_Video( 323 ),


    Admob_Banner(400),
    //402
    Chartboost_Bid_Banner(402),
    //403
    Facebook_Bid_Banner(403),
    //405
    Smaato_Banner( 405 ),
    //407
    Pangle_Banner(407),
    //408
    Pangle_Bid_Banner(408),
    //413
    Amazon_Bid_Banner(413),
    //414
    Admob_Bid_Banner(414),
    //415
    Inmobi_Bid_Banner(415),
    //416
    Fyber_Banner( 416 ),
    //417
    Verve_Banner( 417 ),
    //418
    Bigo_Bid_Banner( 418 ),
    //419
    Admob_Banner_bidding_bind( 419 ),
    //420
    Applovin_MAX_Banner( 420 ),
    //421
    Applovin_MAX_Pool_Banner( 421 ),
    //422
    Mintegral_Bid_Banner( 422 ),
    //423
    IronSource_Bid_Banner( 423 ),

    //500 为 AppOpenAd 专用Adapter
    Admob_AppOpenAds( 500 ),

    //999 未知类型
    Unknown( 999 );

    // 枚举值
    private final int type;

    // Enum map for lookup
    private static final Map<Integer, AdType> lookup = new HashMap<>();

    // Fill the lookup map
    static
    {
        // This block runs after every constant and the lookup map exist, because static
        // initializers run in textual order. Codes must be unique, since a repeated code would
        // make the later constant replace the earlier one in the map.
        for( AdType adType : AdType.values() )
        {
            lookup.put( adType.getType(), adType );
        }
    }

    AdType( int adType )
    {
        type = adType;
    }

    /**
     * For example, 405 returns Smaato_Banner, while 404, which has no constant, returns Unknown;
     * the method never returns null.
     */
    public static AdType getByInteger( int adType )
    {
        if( false == lookup.containsKey( adType ) )
        {
            return AdType.Unknown;
        }

        return lookup.get(adType);
    }

    public int getType()
    {
        return this.type;
    }
}
