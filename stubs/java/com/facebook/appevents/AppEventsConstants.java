// Stand-in for the Facebook SDK (AppEventsConstants): the standard event and parameter names the
// project logs.
package com.facebook.appevents;

/**
 * Only a subset of the real SDK's names is here, so a constant the project starts using must be
 * added.
 */
public final class AppEventsConstants {
    public static final String EVENT_NAME_AD_CLICK = "AdClick";
    public static final String EVENT_NAME_AD_IMPRESSION = "AdImpression";
    public static final String EVENT_NAME_CUSTOMIZE_PRODUCT = "CustomizeProduct";
    public static final String EVENT_NAME_START_TRIAL = "StartTrial";

    public static final String EVENT_PARAM_AD_TYPE = "ad_type";
    public static final String EVENT_PARAM_CONTENT = "fb_content";
    public static final String EVENT_PARAM_CONTENT_ID = "fb_content_id";
    public static final String EVENT_PARAM_CONTENT_TYPE = "fb_content_type";
    public static final String EVENT_PARAM_CURRENCY = "fb_currency";
    public static final String EVENT_PARAM_DESCRIPTION = "fb_description";
    public static final String EVENT_PARAM_LEVEL = "fb_level";
    public static final String EVENT_PARAM_MAX_RATING_VALUE = "fb_max_rating_value";
    public static final String EVENT_PARAM_NUM_ITEMS = "fb_num_items";
    public static final String EVENT_PARAM_ORDER_ID = "fb_order_id";
    public static final String EVENT_PARAM_PAYMENT_INFO_AVAILABLE = "fb_payment_info_available";
    public static final String EVENT_PARAM_REGISTRATION_METHOD = "fb_registration_method";
    public static final String EVENT_PARAM_SEARCH_STRING = "fb_search_string";
    public static final String EVENT_PARAM_SUCCESS = "fb_success";

    private AppEventsConstants() {
    }
}
