/*
 * Fixed banner dimensions; BannerViewAd copies each width and height onto the ad objects it
 * creates.
 */
package banner;

public enum BannerSize2 {
  Size_320x50 (320, 50),
  Size_300x250 (300, 250),
  Size_728x90 (728, 90);

  BannerSize2(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public final int width;
  public final int height;
}
