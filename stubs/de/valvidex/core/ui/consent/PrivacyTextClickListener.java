// Stands in for the identity-verification SDK's privacy screen consent text (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.consent;

import android.view.View;

public class PrivacyTextClickListener implements android.view.View.OnClickListener {
    private final IDnowPrivacyActivity activity;

    public PrivacyTextClickListener(IDnowPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.privacyCheckBox.toggle();
    }
}
