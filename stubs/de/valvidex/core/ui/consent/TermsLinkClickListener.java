// Stands in for the identity-verification SDK's privacy screen link (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.consent;

import android.view.View;

import de.valvidex.core.util.Localizer;
import de.valvidex.core.util.MessageHelper;

public class TermsLinkClickListener implements android.view.View.OnClickListener {
    private final IDnowPrivacyActivity activity;

    public TermsLinkClickListener(IDnowPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MessageHelper.show(activity, Localizer.getStringOrDefault("idnow.platform.consent.v2.terms.url", ""));
    }
}
