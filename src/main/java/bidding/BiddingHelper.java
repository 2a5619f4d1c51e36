package bidding;

import com.facebook.appevents.a.adapter.AdAdapter;
import com.facebook.appevents.a.bidding.IAdBidding;

/**
 * The price side of IAdBidding.bidQueryPrice(float): a price above 0 is reported as the adapter's
 * price at once; otherwise the adapter runs its own query.
 */
public class BiddingHelper {

    public static <T extends AdAdapter & IAdBidding> void queryPrice(T adapter, float price) {
        if (price > 0) {
            adapter.OnSdkPriceReady(price);
        } else {
            adapter.bidQueryPrice();
        }
    }
}
