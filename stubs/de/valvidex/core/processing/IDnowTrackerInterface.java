// Stands in for the identity-verification SDK's document tracker (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.processing;

public interface IDnowTrackerInterface {
    void addOnTrackingListener(IDnowOnTrackingListener listener);

    int getTargetWidth();

    int getTargetHeight();

    boolean isTracking();

    void stopTracking();

    void releaseListener();

    void releaseLockedThread();
}
