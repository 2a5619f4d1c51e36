/*
 * Extends ad events with a callback once an ad template renders.
 */
package ads.listeners;

import ads.templates.AdTemplate;

public interface RichAdListener extends AdEventListener {
    void onAdRendered(AdTemplate template);
}
