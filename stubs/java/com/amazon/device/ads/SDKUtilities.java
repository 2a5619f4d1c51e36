// Stand-in for the Amazon Publisher Services (APS) SDK: the price point of a bid response.
package com.amazon.device.ads;

public class SDKUtilities {
    public static String getPricePoint(DTBAdResponse response) {
        return response.pricePoint;
    }
}
