// Stands in for the identity-verification SDK's insights event (the SDK is not served): the values it was recorded with.
package de.valvidex.insights;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    public final String eventType;
    public final Map<String, String> strData;
    public final Map<String, Integer> intData;
    public final Map<String, Double> dblData;
    public final Map<String, Boolean> boolData;
    public final long timestampMs;
    public int hour;
    public int dow;
    public final int selectedValue;
    public final double duration;
    public final double counter;

    public Event(String eventType, Map<String, String> strData, Map<String, Integer> intData, Map<String, Double> dblData,
                 Map<String, Boolean> boolData, long timestampMs, int hour, int dow, int selectedValue, double duration,
                 double counter) {
        this.eventType = eventType;
        this.strData = strData;
        this.intData = intData;
        this.dblData = dblData;
        this.boolData = boolData;
        this.timestampMs = timestampMs;
        this.hour = hour;
        this.dow = dow;
        this.selectedValue = selectedValue;
        this.duration = duration;
        this.counter = counter;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", eventType);
            if (strData != null) json.put("strData", new JSONObject(strData));
            if (intData != null) json.put("intData", new JSONObject(intData));
            if (dblData != null) json.put("dblData", new JSONObject(dblData));
            if (boolData != null) json.put("boolData", new JSONObject(boolData));
            json.put("timestamp", timestampMs);
            json.put("hour", hour);
            json.put("dow", dow);
            json.put("selectedValue", selectedValue);
            json.put("duration", duration);
            json.put("counter", counter);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
