// Stands in for the identity-verification SDK's FaceTec start listener (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui;

import com.facetec.sdk.FaceTecSDK;

import de.valvidex.core.util.TraceLog;

/** Told whether FaceTec started; without it the liveness step can't run and the user is offered an end. */
public class FaceTecInitListener implements FaceTecSDK.InitializeCallback {
    private final IDnowActivity activity;
    public Boolean successful;

    public FaceTecInitListener(IDnowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(boolean successful) {
        this.successful = successful;
        if (!successful) {
            TraceLog.error("FaceTec", "initialization failed");
        }
    }
}
