/*
 * Holds an event name, JSON data and an optional category. The nested builder collects key-value
 * pairs into a JSONObject, and build hands that same object to the payload, so later puts on the
 * builder also show up in a payload already built.
 */
package events;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPayload {
  public String eventName;
  public JSONObject data;
  public String category;

  public EventPayload(String eventName, JSONObject data, String category) {
    this.eventName = eventName;
    this.data = data;
    this.category = category;
  }

  public static EventPayloadBuilder builder(String eventName) {
    return new EventPayloadBuilder(eventName);
  }

  public static class EventPayloadBuilder {
    public JSONObject data = new JSONObject();
    public String eventName;
    public String category;

    /**
     * With this constructor the category stays null.
     */
    public EventPayloadBuilder(String eventName) {
      this.eventName = eventName;
    }

    public EventPayloadBuilder(String eventName, String category) {
      this.eventName = eventName;
      this.category = category;
    }

    /**
     * A JSONException, such as org.json rejecting a NaN or infinite number, is rethrown unchecked,
     * so the fluent putters never declare it.
     */
    private void put(String key, Object value) {
      try {
        this.data.put(key, value);
      } catch (JSONException e) {
        throw new RuntimeException(e);
      }
    }

    public EventPayloadBuilder putDouble(String key, double value) {
      this.put(key, value);
      return this;
    }

    public EventPayloadBuilder putObject(String key, Object value) {
      this.put(key, value);
      return this;
    }

    public EventPayloadBuilder putString(String key, String value) {
      this.put(key, value);
      return this;
    }

    public EventPayload build() {
      return new EventPayload(this.eventName, this.data, this.category);
    }
  }
}
