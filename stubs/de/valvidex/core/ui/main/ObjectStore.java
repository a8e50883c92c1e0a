// Stands in for the identity-verification SDK's fragment data store (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.main;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** Hands data to a fragment through its arguments by key. */
public class ObjectStore {
    private final AtomicLong nextKey = new AtomicLong();
    private final Map<Long, Object> items = new HashMap<>();

    public synchronized long put(Object item) {
        long key = nextKey.incrementAndGet();
        items.put(key, item);
        return key;
    }

    public synchronized Object take(long key) {
        return items.remove(key);
    }
}
