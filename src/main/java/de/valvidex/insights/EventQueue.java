/*
 * Wraps an InsightsStore: it records analytics events stamped with the current time and drains
 * them as one URL-encoded JSON array. events reads the stored list, serializes each Event and
 * removes exactly those events from the store. It then returns the encoded text, so a second call
 * only sees events added in between.
 */
package de.valvidex.insights;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class EventQueue {
    public final InsightsStore insightsStore_;

    public EventQueue(InsightsStore insightsStore)
    {
        insightsStore_ = insightsStore;
    }

    public String events() {
        List<Event> events = insightsStore_.eventsList();

        JSONArray payloads = new JSONArray();
        for (Event event:events) {
            payloads.put(event.toJSON());
        }

        String params = payloads.toString();

        // Removal happens before encoding and before the caller sends anything, so the drained
        // events are gone from the store whatever happens to the returned string.
        insightsStore_.removeEvents(events);

        try {
            // An empty store still gives text: [] encodes to %5B%5D.
            params = URLEncoder.encode(params,"UTF-8");
        } catch (UnsupportedEncodingException e) {

        }

        return params;
    }

    public InsightsStore getInsightsStore() {
        return insightsStore_;
    }

    public void recordEvent(String eventType,
                     Map<String, String> strData,
                     Map<String, Integer> intData,
                     Map<String, Double> dblData,
                     Map<String, Boolean> boolData,
                     int selectedValue,
                     double duration,
                     double counter,
                     UtilsTime.Instant instant) {

        // A null instant means now; otherwise the caller's timestamp, hour and day of week are
        // stored unchanged.
        if (instant == null) {
            instant = UtilsTime.getCurrentInstant();
        }
        long timestampMs = instant.timestampMs;
        int hour = instant.hour;
        int dow = instant.dow;

        insightsStore_.addEvent(eventType, strData, intData, dblData, boolData, timestampMs, hour, dow, selectedValue, duration, counter);
    }
    public int size() {
        return insightsStore_.events().length;
    }

    public void recordEvent(final Event e) {
        final UtilsTime.Instant instant = UtilsTime.getCurrentInstant();
        // Only hour and dow are set here from the current time; the other fields of e are stored
        // as given.
        e.hour = instant.hour;
        e.dow = instant.dow;
        insightsStore_.addEvent(e);
    }
}
