// Stands in for the identity-verification SDK's FaceTec session controller (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.facetec;

import android.app.Activity;

import com.facetec.sdk.FaceTecFaceScanResultCallback;

/** Holds the running FaceTec liveness session: its result callback and whether it went on. */
public class FaceTecSessionController {
    public static FaceTecSessionController current;

    public final Activity activity;
    public FaceTecSessionListener listener;
    public FaceTecFaceScanResultCallback resultCallback;
    public boolean proceeded;

    public FaceTecSessionController(Activity activity) {
        this.activity = activity;
        current = this;
    }
}
