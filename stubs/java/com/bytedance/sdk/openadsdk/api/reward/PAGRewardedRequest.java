// Stand-in for the Pangle SDK: a rewarded load request.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
