// Stands in for the identity-verification SDK's privacy screen network state (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.consent;

import de.valvidex.core.util.IDnowCommonUtils;

/** Proceed is offered only while online and with both consents given. */
public class NetworkStateRunnable implements Runnable {
    private final IDnowPrivacyActivity activity;
    private final boolean available;

    public NetworkStateRunnable(IDnowPrivacyActivity activity, boolean available) {
        this.activity = activity;
        this.available = available;
    }

    @Override
    public void run() {
        if (activity.proceedButton != null) {
            activity.proceedButton.setEnabled(available && activity.privacyChecked && activity.videoRecChecked);
        }
    }

    static void refresh(IDnowPrivacyActivity activity) {
        new NetworkStateRunnable(activity, IDnowCommonUtils.isNetworkConnected(activity)).run();
    }
}
