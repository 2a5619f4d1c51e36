// Stand-in for the Adjust SDK (AdjustConfig): takes app token, environment and log level, and keeps
// the attribution listener that Adjust.initSdk answers.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    OnAttributionChangedListener attributionListener;

    public AdjustConfig(Context context, String appToken, String environment) {
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        attributionListener = listener;
    }

    public void setLogLevel(LogLevel logLevel) {
    }
}
