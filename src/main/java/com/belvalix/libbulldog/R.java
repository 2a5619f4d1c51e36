package com.belvalix.libbulldog;

/**
 * Resource IDs for this library. The fields are non-final, as in library R classes, so their
 * values must match the packaged resource table.
 */
public final class R {
    private R() {
    }

    public static final class string {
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

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132017164;
        public static int Theme_DefaultFullScreenAppTheme = 2132017828;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132148229;
        public static int remote_config_defaults = 2132148230;

        private xml() {
        }
    }
}
