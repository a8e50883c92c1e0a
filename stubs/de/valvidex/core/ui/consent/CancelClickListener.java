// Stands in for the identity-verification SDK's privacy screen cancel (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.consent;

import android.view.View;

import de.valvidex.render.IdRes;

public class CancelClickListener implements android.view.View.OnClickListener {
    private final IDnowPrivacyActivity activity;

    public CancelClickListener(IDnowPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithCancel(activity, IdRes.CONTENT_CONTAINER);
    }
}
