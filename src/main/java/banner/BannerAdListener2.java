/*
 * Declares no members beyond the BidMachine AdListener it extends.
 */
package banner;

import io.bidmachine.AdListener;

public interface BannerAdListener2 extends AdListener {
}
