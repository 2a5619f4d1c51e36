// Stand-in for the Amazon Publisher Services (APS) SDK: the banner listener.
package com.amazon.device.ads;

public interface DTBAdBannerListener extends DTBAdListener {
}
