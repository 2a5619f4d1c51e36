/*
 * Request parameters for a banner of one BannerSize2. The constructor maps the size to a
 * BidMachine AdsFormat for the placement config, and both matching and placement validation depend
 * on that size.
 */
package banner;

import com.explorestack.protobuf.adcom.Placement;

import io.bidmachine.AdPlacementConfig;
import io.bidmachine.AdRequestParameters;
import io.bidmachine.AdsFormat;

import placement.PlacementChecks;

public class BannerRequestParameters extends AdRequestParameters {

  private final BannerSize2 size;

  public BannerRequestParameters(BannerSize2 size) {
    super(new AdPlacementConfig.Builder(toAdsFormat(size)).build());
    this.size = size;
  }

  private static AdsFormat toAdsFormat(BannerSize2 size) {
    switch (size) {
      case Size_320x50: return AdsFormat.Banner_320x50;
      case Size_300x250: return AdsFormat.Banner_300x250;
      case Size_728x90: return AdsFormat.Banner_728x90;
    }
    return AdsFormat.Banner;
  }

  private boolean isSameSize(BannerRequestParameters other) {
    return this.size == other.size;
  }

  public BannerSize2 getSize() {
    return this.size;
  }

  @Override
  public boolean isParametersMatched(AdRequestParameters adRequestParameters) {
    // Matches only another BannerRequestParameters that passes the base check and has the same
    // size, e.g. a 320x50 request never matches a 300x250 one.
    return super.isParametersMatched(adRequestParameters) &&
        adRequestParameters instanceof BannerRequestParameters &&
        this.isSameSize((BannerRequestParameters) adRequestParameters);
  }

  @Override
  public boolean isPlacementObjectValid(Placement placement) {
    // Validation is delegated to PlacementChecks with this request's size.
    return PlacementChecks.isBannerPlacementValid(placement, this.size);
  }

}
