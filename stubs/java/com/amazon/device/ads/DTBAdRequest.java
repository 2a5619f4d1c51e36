// Stand-in for the Amazon Publisher Services (APS) SDK: a bid request; it answers on the main looper.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DTBAdRequest {
    private DTBAdSize[] sizes = new DTBAdSize[0];

    public DTBAdRequest(Context context, DTBAdNetworkInfo networkInfo) {
    }

    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    /** An empty slot fails the request; otherwise the bid carries AdRegistration.testPricePoint. */
    public void loadAd(DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String slotUUID = sizes.length > 0 ? sizes[0].slotUUID : null;
            if (slotUUID == null || slotUUID.isEmpty()) {
                callback.onFailure(new AdError(AdError.ErrorCode.REQUEST_ERROR, "Slot UUID is empty"));
            } else {
                callback.onSuccess(new DTBAdResponse(slotUUID, AdRegistration.testPricePoint));
            }
        });
    }
}
