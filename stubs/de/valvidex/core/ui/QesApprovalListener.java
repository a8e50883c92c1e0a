// Stands in for the identity-verification SDK's signing documents listener (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui;

import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.TraceLog;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the signing documents loaded for the ident screen; a failure is reported to the screen once. */
public class QesApprovalListener implements IDnowCommonUtils.Callback {
    public final IDnowActivity activity;
    public final AtomicInteger loadedCount = new AtomicInteger(0);
    private boolean failed;

    public QesApprovalListener(IDnowActivity activity) {
        this.activity = activity;
    }

    public void onFailure() {
        if (failed) {
            return;
        }
        failed = true;
        TraceLog.error("Signing data", "missing or not loaded");
        IDnowActivity.approvalPhraseInProgress.set(false);
    }

    public void onLoadFailed() {
        onFailure();
    }
}
