// Stands in for the identity-verification SDK's face capture fragment (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.main;

import androidx.fragment.app.FragmentActivity;
import android.os.Bundle;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.ui.FragmentNavigator;
import de.valvidex.render.IdRes;

import androidx.fragment.app.Fragment;

public class FaceCaptureFragment extends Fragment {
    public static final String TAG = FaceCaptureFragment.class.getSimpleName();

    public static FaceCaptureFragment find(FragmentActivity activity) {
        return (FaceCaptureFragment) activity.getSupportFragmentManager().findFragmentByTag(FaceCaptureFragment.class.getSimpleName());
    }

    public static void show(FragmentActivity activity, int fragmentType, SessionState state) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", fragmentType);
        bundle.putSerializable("session_state", state);
        FragmentNavigator.show(activity, IdRes.container, FaceCaptureFragment.class, bundle, true, 0, 0);
    }
}
