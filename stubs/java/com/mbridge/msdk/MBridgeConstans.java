// Stand-in for the Mintegral (MBridge) SDK: the constants the code reads.
package com.mbridge.msdk;

public class MBridgeConstans {
    public static final int AD_TYPE_MB = 1;
}
