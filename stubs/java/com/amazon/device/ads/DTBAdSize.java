// Stand-in for the Amazon Publisher Services (APS) SDK: the size and slot of a bid request.
package com.amazon.device.ads;

public class DTBAdSize {
    private final int width;
    private final int height;
    final String slotUUID;

    public DTBAdSize(int width, int height, String slotUUID) {
        this.width = width;
        this.height = height;
        this.slotUUID = slotUUID;
    }

    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUUID) {
            super(0, 0, slotUUID);
        }
    }
}
