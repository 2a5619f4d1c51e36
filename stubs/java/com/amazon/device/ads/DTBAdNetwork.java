// Stand-in for the Amazon Publisher Services (APS) SDK: the mediation networks a request names.
package com.amazon.device.ads;

public enum DTBAdNetwork {
    CUSTOM_MEDIATION,
    MAX
}
