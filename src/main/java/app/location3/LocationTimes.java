/*
 * Converts a Location's elapsed-realtime timestamp from nanoseconds to milliseconds through a thin
 * wrapper.
 */
package app.location3;

import android.location.Location;

import java.util.concurrent.TimeUnit;

public final class LocationTimes {
    public static long elapsedMillis(Location location) {
        // toMillis truncates, so 1,999,999 ns becomes 1 ms.
        return TimeUnit.NANOSECONDS.toMillis(ElapsedRealtimeNanos.getElapsedNanos(location));
    }

    public static class ElapsedRealtimeNanos {
        /**
         * @see android.location.Location#getElapsedRealtimeNanos()
         */
        public static long getElapsedNanos(Location location) {
            return location.getElapsedRealtimeNanos();
        }
    }
}
