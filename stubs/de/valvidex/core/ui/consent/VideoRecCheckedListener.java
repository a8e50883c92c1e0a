// Stands in for the identity-verification SDK's privacy screen recording consent (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.consent;

import de.valvidex.core.ui.component.IDnowLottieCheckBox;
import de.valvidex.core.util.Localizer;

public class VideoRecCheckedListener implements IDnowLottieCheckBox.CheckedChangeListener {
    private final IDnowPrivacyActivity activity;

    public VideoRecCheckedListener(IDnowPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(IDnowLottieCheckBox checkBox, boolean checked) {
        IDnowPrivacyActivity.setVideoRecChecked(activity, checked);
        checkBox.setContentDescription(Localizer.getString(checked
                ? "idnow.platform.label.checkbox.checked" : "idnow.platform.label.checkbox.unchecked"));
        NetworkStateRunnable.refresh(activity);
    }
}
