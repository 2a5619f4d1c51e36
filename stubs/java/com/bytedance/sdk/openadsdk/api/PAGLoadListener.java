// Stand-in for the Pangle SDK: the load listener every ad format's load listener extends.
package com.bytedance.sdk.openadsdk.api;

public interface PAGLoadListener<T> {
    void onError(int code, String message);

    void onAdLoaded(T ad);
}
