/*
 * BidMachine ViewAd of type Banner. Its createAdObject casts the request to BannerRequest2 and
 * hands off to createBannerObject. That method asks the network adapter for a banner network ad
 * and returns null when the adapter returns none. Otherwise it wraps the ad in a ViewAdObject
 * whose width and height come from the request's BannerSize2.
 */
package banner;

import android.content.Context;

import adbase.AdObjectSettings;
import adbase.BaseAdObject;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.AdRequest;
import io.bidmachine.AdsType;
import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.ViewAd;
import io.bidmachine.ViewAdObject;

final class BannerViewAd extends ViewAd {

  BannerViewAd(Context context) {
    super(context, AdsType.Banner);
  }

  protected ViewAdObject createBannerObject(ContextProvider contextProvider,
                                            BannerRequest2 bannerRequest, NetworkAdapter networkAdapter,
      AdObjectSettings networkConfig,
                                            AdProcessCallback callback) {
    network.BannerNetworkAd abstractBannerNetwork = networkAdapter.createBanner();
    if (abstractBannerNetwork == null) {
      return null;
    }
    ViewAdObject viewAdObject = new ViewAdObject<>(contextProvider,
        callback, bannerRequest, networkConfig,
        abstractBannerNetwork);
    BannerSize2 size = bannerRequest.getBannerSize();
    viewAdObject.setWidth(size.width);
    viewAdObject.setHeight(size.height);
    return viewAdObject;
  }

  @Override
  protected BaseAdObject createAdObject(
      ContextProvider contextProvider,
      AdRequest request,
      NetworkAdapter networkAdapter,
      AdObjectSettings networkConfig,
      AdProcessCallback callback
  ) {
    // The cast throws ClassCastException for any request that is not a BannerRequest2.
    return createBannerObject(
        contextProvider,
        (BannerRequest2) request,
        networkAdapter,
        networkConfig,
        callback);
  }

}
