package banner;

import android.content.Context;

import io.bidmachine.AdView;

/**
 * AdView whose createAd hook supplies a BannerViewAd, so this view handles Banner-type ads.
 */
public class BannerView2 extends AdView {


    public BannerView2(Context context) {
        super(context);
    }

    @Override
    protected BannerViewAd createAd(Context context) {
        return new BannerViewAd(context);
    }

}
