/*
 * Turns a JSON object's top-level keys into a raw HashMap from each key to its getString value.
 */
package ads;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtil
{
    public static java.util.Map parseMap(String json)
    {
        java.util.Map map = new java.util.HashMap();

        try
        {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();

            while (keys.hasNext())
            {
                String key = keys.next();
                String value = obj.getString(key);

                map.put(key, value);
            }
        }
        catch (JSONException e)
        {
            // On a parse or value error the map is returned holding only the entries added before
            // the failure, or empty for malformed text.
            AdLogger.info("JsonUtil.getMap4Json", e.getMessage());
        }

        return map;
    }
}
