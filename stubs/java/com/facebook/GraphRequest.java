// Stand-in for the Facebook SDK (GraphRequest): answers on the main looper through the caller's
// callback, with no network: a ".../friends" path gets an empty friend list, any other path (such
// as "me") the current profile's fields.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final String graphPath;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = new GraphResponse(answer());
            if (callback != null) {
                callback.onCompleted(response);
            }
        });
    }

    private JSONObject answer() {
        JSONObject json = new JSONObject();
        try {
            if (graphPath != null && graphPath.endsWith("/friends")) {
                json.put("data", new JSONArray());
                json.put("summary", new JSONObject().put("total_count", 0));
            } else {
                Profile profile = Profile.getCurrentProfile();
                if (profile != null) {
                    json.put("id", profile.getId());
                    json.put("name", profile.getName());
                }
            }
        } catch (Exception e) {
            // put() fails only on a null key or a non-finite number
        }
        return json;
    }
}
