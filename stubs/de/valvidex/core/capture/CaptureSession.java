// Stands in for the identity-verification SDK's camera session (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.capture;

/** A camera session: whether it tracks frames, captures the security feature or records. */
public class CaptureSession {
    public boolean initialized;
    public boolean trackingActive;
    public boolean securityCapture;
    public boolean recording;

    public boolean isInitialized() { return initialized; }
    public boolean isTrackingActive() { return trackingActive; }
    public void pauseTracking() { trackingActive = false; }
    public void resumeTracking() { trackingActive = true; }
    public void restartTracking() { trackingActive = true; securityCapture = false; }
    public void startSecurityCapture() { securityCapture = true; }
    public void startRecording() { recording = true; }
    public void finishRecording() { recording = false; }
    public void release() { initialized = false; trackingActive = false; recording = false; }
}
