// Stand-in for the Mintegral (MBridge) SDK: the bid parameters of a banner (placement and unit are
// kept; the size is not).
package com.mbridge.msdk.mbbid.out;

public class BannerBidRequestParams {
    final String placementId;
    final String unitId;

    public BannerBidRequestParams(String placementId, String unitId, int width, int height) {
        this.placementId = placementId;
        this.unitId = unitId;
    }
}
