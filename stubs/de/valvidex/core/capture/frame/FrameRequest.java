// Stands in for the identity-verification SDK's frame request (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.capture.frame;

import android.graphics.Bitmap;

/** A request for one preview frame; the frame goes to the given callback. */
public class FrameRequest implements FrameCallback {
    private final FrameCallback target;

    public FrameRequest(FrameCallback target) {
        this.target = target;
    }

    @Override
    public void onFrameCaptured(Bitmap bitmap) {
        target.onFrameCaptured(bitmap);
    }
}
