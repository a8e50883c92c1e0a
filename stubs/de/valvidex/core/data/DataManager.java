// Stands in for the identity-verification SDK's data manager (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The frames and results the capture hands to the tracker and the service. */
public class DataManager {
    public final Object primaryLock = new Object();
    public final Object secondaryLock = new Object();
    public final Buffer primaryBuffer = new Buffer();
    public final Buffer secondaryBuffer = new Buffer();
    public TrackingDataSource trackingSource;
    public final Map<Integer, DataSink> sinks = new HashMap<>();

    public void registerSink(int channel, DataSink sink) {
        sinks.put(channel, sink);
    }

    public static class Buffer {
        public final List<Object> items = new ArrayList<>();
    }
}
