// Stand-in for the Amazon Publisher Services (APS) SDK: the MRAID policies.
package com.amazon.device.ads;

public enum MRAIDPolicy {
    CUSTOM
}
