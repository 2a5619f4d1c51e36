// Stand-in for the AppLovin MAX SDK: the configuration handed to the init listener (carries nothing here).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
