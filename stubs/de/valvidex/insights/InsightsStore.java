// Stands in for the identity-verification SDK's insights store (the SDK is not served): the recorded events, in memory.
package de.valvidex.insights;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InsightsStore {
    private final List<Event> events = new ArrayList<>();

    public synchronized void addEvent(String eventType, Map<String, String> strData, Map<String, Integer> intData,
                                      Map<String, Double> dblData, Map<String, Boolean> boolData, long timestampMs,
                                      int hour, int dow, int selectedValue, double duration, double counter) {
        events.add(new Event(eventType, strData, intData, dblData, boolData, timestampMs, hour, dow, selectedValue,
                duration, counter));
    }

    public synchronized void addEvent(Event event) {
        events.add(event);
    }

    public synchronized List<Event> eventsList() {
        return new ArrayList<>(events);
    }

    public synchronized Event[] events() {
        return events.toArray(new Event[0]);
    }

    public synchronized void removeEvents(List<Event> removed) {
        events.removeAll(removed);
    }
}
