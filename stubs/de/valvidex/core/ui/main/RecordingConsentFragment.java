// Stands in for the identity-verification SDK's recording consent fragment (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.main;

import androidx.fragment.app.FragmentActivity;
import android.os.Bundle;
import de.valvidex.core.ui.FragmentNavigator;
import de.valvidex.render.IdRes;

import androidx.fragment.app.Fragment;

public class RecordingConsentFragment extends Fragment {
    public static void show(FragmentActivity activity, int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("recording_mode", mode);
        FragmentNavigator.show(activity, IdRes.container, RecordingConsentFragment.class, bundle, true, 0, 0);
    }
}
