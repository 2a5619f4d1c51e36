// Stand-in for the Mintegral (MBridge) SDK: a banner size (type, width, height; none kept).
package com.mbridge.msdk.out;

public class BannerSize {
    public BannerSize(int type, int width, int height) {
    }
}
