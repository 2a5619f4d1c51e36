// Stand-in for the Amazon Publisher Services (APS) SDK: a bid response, rendered from its bundle.
package com.amazon.device.ads;

import android.os.Bundle;

public class DTBAdResponse {
    private final String slotUUID;
    final String pricePoint;

    DTBAdResponse(String slotUUID, String pricePoint) {
        this.slotUUID = slotUUID;
        this.pricePoint = pricePoint;
    }

    public Bundle getRenderingBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("slot_uuid", slotUUID);
        return bundle;
    }
}
