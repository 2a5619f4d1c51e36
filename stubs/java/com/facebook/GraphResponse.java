// Stand-in for the Facebook SDK (GraphResponse): the JSON a GraphRequest answers with.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject json;

    GraphResponse(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJSONObject() {
        return json;
    }

    @Override
    public String toString() {
        return "{Response: graphObject: " + json + "}";
    }
}
