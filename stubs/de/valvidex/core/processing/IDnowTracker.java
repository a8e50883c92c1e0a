// Stands in for the identity-verification SDK's document tracker (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.processing;

import de.valvidex.core.data.DataManager;
import de.valvidex.core.data.DataSink;
import de.valvidex.core.data.PreviewSize;
import de.valvidex.core.data.TrackingDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the ID card in the camera's frames (native code of the SDK, not served). Frames handed to it
 * are counted; with no card found in them, each one is reported as not tracked.
 */
public class IDnowTracker implements IDnowTrackerInterface, TrackingDataSource, DataSink {
    /** The card's target rectangle, ID-1 format at 10 px/mm. */
    public static final int TARGET_WIDTH = 856;
    public static final int TARGET_HEIGHT = 540;

    private final DataManager data;
    private final List<IDnowOnTrackingListener> listeners = new ArrayList<>();
    private boolean tracking = true;

    public IDnowTracker(DataManager data) {
        this.data = data;
    }

    @Override
    public void accept(Object frame) {
        if (!tracking) {
            return;
        }
        PreviewSize size = frame instanceof PreviewSize ? (PreviewSize) frame : null;
        for (IDnowOnTrackingListener listener : new ArrayList<>(listeners)) {
            listener.onTrackingResult(size, new IDnowTrackingResult(null));
        }
    }

    @Override
    public void addOnTrackingListener(IDnowOnTrackingListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public int getTargetWidth() { return TARGET_WIDTH; }

    @Override
    public int getTargetHeight() { return TARGET_HEIGHT; }

    @Override
    public boolean isTracking() { return tracking; }

    @Override
    public void stopTracking() { tracking = false; }

    @Override
    public void releaseListener() { listeners.clear(); }

    @Override
    public void releaseLockedThread() {
        synchronized (data.primaryLock) {
            data.primaryLock.notifyAll();
        }
    }
}
