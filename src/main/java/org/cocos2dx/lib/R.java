package org.cocos2dx.lib;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int in1000 = 2130772001;
        public static int in1250 = 2130772002;
        public static int in1500 = 2130772003;
        public static int in1750 = 2130772004;
        public static int in2000 = 2130772005;
        public static int in2250 = 2130772006;
        public static int in2500 = 2130772007;
        public static int in2750 = 2130772008;
        public static int in3000 = 2130772009;
        public static int in3250 = 2130772010;
        public static int out = 2130772030;

        private anim() {
        }
    }

    public static final class color {
        public static int battery_ad_btn_color = 2131099702;
        public static int battery_charge_text_color = 2131099703;
        public static int black = 2131099704;
        public static int border_dark_grey = 2131099714;
        public static int border_grey = 2131099715;
        public static int button_blue_gray = 2131099726;
        public static int button_green = 2131099727;
        public static int button_press_down_blue_gray = 2131099730;
        public static int button_press_green = 2131099731;
        public static int button_press_recommend_ad_btn = 2131099732;
        public static int button_recommend_ad_btn = 2131099733;
        public static int dark_blue_gray = 2131099769;
        public static int font_color_black = 2131099842;
        public static int font_color_black_gray = 2131099843;
        public static int font_color_dark_gray = 2131099844;
        public static int popup_item_bg_end_color = 2131100623;
        public static int popup_item_bg_start_color = 2131100624;
        public static int popup_item_click_bg = 2131100625;
        public static int popup_item_font_color = 2131100626;
        public static int released_memory_color = 2131100638;
        public static int white = 2131100683;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int battery_ad_container_margin_left = 2131165277;
        public static int battery_ad_desc_size = 2131165278;
        public static int battery_ad_description_padding_horizontal = 2131165279;
        public static int battery_ad_description_padding_vertical = 2131165280;
        public static int battery_ad_head_text_size = 2131165281;
        public static int battery_ad_install_margin_left = 2131165282;
        public static int battery_ad_install_padding_horizontal = 2131165283;
        public static int battery_ad_install_padding_vertical = 2131165284;
        public static int battery_ad_min_height = 2131165285;
        public static int battery_ad_sponsor_width = 2131165286;
        public static int battery_level_margin = 2131165287;
        public static int battery_margin_top_big = 2131165288;
        public static int battery_margin_top_small = 2131165289;
        public static int charge_text_size = 2131165299;
        public static int charging_text_size = 2131165300;
        public static int date_text_margin_left = 2131165327;
        public static int date_text_size = 2131165328;
        public static int locker_battery_img_width = 2131165581;
        public static int notify_boost_ad_width = 2131166358;
        public static int notify_clean_result_text_margin_left = 2131166359;
        public static int notify_clean_result_text_size = 2131166360;
        public static int notify_clean_result_text_size_small = 2131166361;
        public static int recommend_ad_desc_text_size = 2131166370;
        public static int recommend_ad_details_margin_vertical = 2131166371;
        public static int recommend_ad_icon_size = 2131166372;
        public static int recommend_ad_install_btn_height = 2131166373;
        public static int recommend_ad_install_btn_margin_bottom = 2131166374;
        public static int recommend_ad_install_btn_text_size = 2131166375;
        public static int recommend_ad_sponsored_width = 2131166376;
        public static int recommend_ad_title_text_size = 2131166377;
        public static int recommend_ad_width = 2131166378;
        public static int slide_to_unlock_img_height = 2131166381;
        public static int slide_to_unlock_text_size = 2131166382;
        public static int time_line_height = 2131166393;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ad_cover_bg = 2131230849;
        public static int common_btn_d_selector = 2131231110;
        public static int ic_launcher = 2131231286;
        public static int native_ad_lable = 2131231647;
        public static int notify_ad_small_icon = 2131231663;
        public static int notify_boost_bg = 2131231664;
        public static int selector_close_round_btn = 2131231672;
        public static int selector_purple_round_btn = 2131231673;

        private drawable() {
        }
    }

    public static final class id {
        public static int ad_banner = 2131361864;
        public static int ad_banner_container = 2131361865;
        public static int ad_description = 2131361868;
        public static int ad_icon = 2131361869;
        public static int ad_install = 2131361870;
        public static int ad_native_small = 2131361871;
        public static int ad_native_small_old = 2131361872;
        public static int ad_title = 2131361875;
        public static int ad_unit_banner = 2131361876;
        public static int appinstall_app_icon = 2131361896;
        public static int appinstall_body = 2131361897;
        public static int appinstall_call_to_action = 2131361898;
        public static int appinstall_headline = 2131361899;
        public static int appinstall_media = 2131361900;
        public static int appinstall_price = 2131361901;
        public static int appinstall_stars = 2131361902;
        public static int appinstall_store = 2131361903;
        public static int contentad_advertiser = 2131362071;
        public static int contentad_body = 2131362072;
        public static int contentad_call_to_action = 2131362073;
        public static int contentad_headline = 2131362074;
        public static int contentad_image = 2131362075;
        public static int contentad_logo = 2131362076;
        public static int fl_adplaceholder = 2131362222;
        public static int nativeAdBody = 2131362835;
        public static int nativeAdBodyTip = 2131362836;
        public static int nativeAdCallToAction = 2131362837;
        public static int nativeAdClose = 2131362838;
        public static int nativeAdCloseView = 2131362839;
        public static int nativeAdContainer = 2131362840;
        public static int nativeAdIcon = 2131362841;
        public static int nativeAdMedia = 2131362842;
        public static int nativeAdSocialContext = 2131362843;
        public static int nativeAdTitle = 2131362844;
        public static int native_banner_ad_body = 2131362846;
        public static int native_banner_ad_call_to_action = 2131362847;
        public static int native_banner_ad_icon = 2131362848;
        public static int native_banner_ad_title = 2131362849;
        public static int result_popup = 2131362936;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_native_ad_full = 2131558430;
        public static int activity_notify_ad = 2131558431;
        public static int ad_app_install = 2131558432;
        public static int ad_content = 2131558433;
        public static int ad_native_small = 2131558434;
        public static int ad_native_small_old = 2131558435;
        public static int ad_unit_banner = 2131558436;
        public static int native_ad_view = 2131558829;

        private layout() {
        }
    }

    public static final class string {
        public static int adConfigData = 2131951644;
        public static int admobBigBannerId = 2131951647;
        public static int appsFlyerId = 2131951669;
        public static int facebookSmallAdID = 2131951890;
        public static int facebook_invite_url = 2131951893;
        public static int um_channel_list = 2131952332;
        public static int um_country_list = 2131952333;
        public static int um_type = 2131952334;
        public static int um_weight_list = 2131952335;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132017164;
        public static int Charging_Theme = 2132017449;
        public static int FullScreenAppTheme = 2132017499;
        public static int recommend_ad_style = 2132018474;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132148229;

        private xml() {
        }
    }
}
