package tiktok;

import android.app.Activity;

import com.tiktok.TikTokBusinessSdk;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdLogger;

/**
 * Starts the TikTok events SDK with the game's TikTok app id and access token, and sends the
 * game's events to it, each with its cost as the USD value.
 */
public class TiktokEventSender {
    public TiktokEventSender(Activity activity, String appId, String token) {
        TikTokBusinessSdk.TTConfig config = new TikTokBusinessSdk.TTConfig(activity.getApplicationContext(), token)
                .setAppId(activity.getPackageName())
                .setTTAppId(appId);
        TikTokBusinessSdk.initializeSdk(config);
    }

    public void sendEvent(String name, float cost) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("value", cost);
            properties.put("currency", "USD");
        } catch (JSONException e) {
            // A NaN or infinite cost cannot go into JSON; the event goes without properties.
            AdLogger.logWarning("TiktokEvent", "cost not sent: " + cost);
        }
        TikTokBusinessSdk.trackEvent(name, properties);
    }
}
