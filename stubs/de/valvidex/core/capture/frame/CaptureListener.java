// Stands in for the identity-verification SDK's frame capture listener (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.capture.frame;

import de.valvidex.core.capture.frame.FrameRequest;

public interface CaptureListener {
    void captureFrame(FrameRequest request, int width, int height);
}
