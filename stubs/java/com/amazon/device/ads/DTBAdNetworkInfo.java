// Stand-in for the Amazon Publisher Services (APS) SDK: the mediation network of a request (not kept).
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    public DTBAdNetworkInfo(DTBAdNetwork network) {
    }
}
