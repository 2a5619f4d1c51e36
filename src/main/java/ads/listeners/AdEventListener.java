/*
 * Callbacks for an ad's life: attachment, view and container binding and unbinding, click and
 * shown events; implementations must be serializable.
 */
package ads.listeners;

import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import ads.attachment.AdAttachment;

public interface AdEventListener extends Serializable {
    void onAdAttached(AdAttachment adAttachment);

    void onAdViewBound(View adView);

    void onAdContainerBound(ViewGroup adContainer);

    void onAdViewUnbound(View adView);

    void onAdClicked();

    void onAdShown();
}
