/*
 * Adds a hook that supplies the ad description, given a default.
 */
package ads.listeners;

public interface AdTextListener extends AdEventListener {
    String getAdDescription(String defaultValue);
}
