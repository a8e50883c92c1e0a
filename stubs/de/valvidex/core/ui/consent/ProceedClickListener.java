// Stands in for the identity-verification SDK's privacy screen proceed (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.consent;

import android.content.Intent;
import android.view.View;

import de.valvidex.core.ui.IDnowActivity;
import de.valvidex.core.util.TraceLog;

public class ProceedClickListener implements android.view.View.OnClickListener {
    private final IDnowPrivacyActivity activity;

    public ProceedClickListener(IDnowPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TraceLog.log("TnC_Proceed Button");
        activity.startActivityForResult(new Intent(activity, IDnowActivity.class), 0);
    }
}
