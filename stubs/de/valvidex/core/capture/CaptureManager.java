// Stands in for the identity-verification SDK's camera settings (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.capture;

/** Which camera the capture uses: 0 the front (selfie) camera, 1 the back camera. */
public class CaptureManager {
    public int lensFacing = 1;
}
