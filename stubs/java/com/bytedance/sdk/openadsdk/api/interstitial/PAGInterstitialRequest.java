// Stand-in for the Pangle SDK: an interstitial load request.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
