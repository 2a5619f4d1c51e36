// Stand-in for the Mintegral (MBridge) SDK: the bid parameters of a banner (placement, unit, size).
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams {
    final String placementId;
    final String unitId;
    private final int width;
    private final int height;

    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.width = width;
        this.height = height;
    }
}
