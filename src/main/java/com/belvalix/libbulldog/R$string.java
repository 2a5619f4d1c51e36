package com.belvalix.libbulldog;

/**
 * These are string resource IDs for this library. The fields are non-final, as in library R
 * classes, so their values must match the packaged resource table.
 */
public final class R$string {

    private R$string() {
    }

    public static int adConfigData = 2131951644;

    public static int adjust_app_token = 2131951646;

    public static int admobBigBannerId = 2131951647;

    public static int appsFlyerId = 2131951669;

    public static int facebookSmallAdID = 2131951890;

    public static int facebook_app_id = 2131951891;

    public static int facebook_invite_url = 2131951893;

    public static int facebook_referral_key = 2131951894;

    public static int max_sdk_key = 2131951979;

    public static int um_channel_list = 2131952332;

    public static int um_country_list = 2131952333;

    public static int um_type = 2131952334;

    public static int um_weight_list = 2131952335;
}
