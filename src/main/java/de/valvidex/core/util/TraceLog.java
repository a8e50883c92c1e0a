package de.valvidex.core.util;

import android.app.Activity;
import android.os.SystemClock;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.insights.EventQueue;
import de.valvidex.insights.InsightsStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK's trace of what the user saw and did: each event and each timed span ("TS_..." names, in
 * seconds) is recorded in the insights event queue with the screen in front.
 */
public final class TraceLog {

    public static boolean insightsActive;
    public static final AtomicBoolean insightsActiveFlag = new AtomicBoolean(false);
    public static final EventQueue events = new EventQueue(new InsightsStore());
    private static final Map<String, Long> timers = new HashMap<>();
    private static String screen;

    private TraceLog() {
    }

    public static void log(String event) {
        record(event, Collections.<String, String>emptyMap(), 0);
    }

    public static void error(String event, String message) {
        record(event, Collections.singletonMap("error", message), 0);
    }

    public static synchronized void startTimer(String name) {
        timers.put(name, SystemClock.elapsedRealtime());
    }

    /** A span that was never started records nothing. */
    public static synchronized void stopTimer(String name) {
        Long start = timers.remove(name);
        if (start != null) {
            record(name, Collections.<String, String>emptyMap(), (SystemClock.elapsedRealtime() - start) / 1000.0);
        }
    }

    /** The span of a state's screen of the given fragment type. */
    public static String timerName(SessionState state, int fragmentType) {
        return "TS_" + state + "_" + fragmentType;
    }

    public static synchronized void onStart(Activity activity) {
        screen = activity.getClass().getSimpleName();
    }

    public static synchronized void onStop() {
        screen = null;
    }

    private static synchronized void record(String event, Map<String, String> data, double duration) {
        Map<String, String> strData = new HashMap<>(data);
        if (screen != null) {
            strData.put("screen", screen);
        }
        events.recordEvent(event, strData, null, null, null, 0, duration, 1, null);
    }
}
