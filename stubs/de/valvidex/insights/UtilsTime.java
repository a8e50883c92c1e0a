// Stands in for the identity-verification SDK's time helper (the SDK is not served): the present moment, its hour and weekday.
package de.valvidex.insights;

import java.util.Calendar;

public class UtilsTime {

    public static class Instant {
        public final long timestampMs;
        public final int hour;
        public final int dow;

        public Instant(long timestampMs, int hour, int dow) {
            this.timestampMs = timestampMs;
            this.hour = hour;
            this.dow = dow;
        }
    }

    public static Instant getCurrentInstant() {
        Calendar now = Calendar.getInstance();
        return new Instant(now.getTimeInMillis(), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.DAY_OF_WEEK));
    }
}
