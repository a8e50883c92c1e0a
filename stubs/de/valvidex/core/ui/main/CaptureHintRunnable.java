// Stands in for the identity-verification SDK's capture hint runnable (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.main;

import android.view.View;

/** Hides the position hint of the instruction screen again. */
public class CaptureHintRunnable implements Runnable {
    private final InstructionFragment fragment;

    public CaptureHintRunnable(InstructionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.waitingText != null) {
            fragment.waitingText.setVisibility(View.GONE);
        }
    }
}
