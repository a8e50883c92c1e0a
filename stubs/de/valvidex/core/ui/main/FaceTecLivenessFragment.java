// Stands in for the identity-verification SDK's face tec liveness fragment (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.main;

import androidx.fragment.app.FragmentActivity;
import android.os.Bundle;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.ui.FragmentNavigator;
import de.valvidex.render.IdRes;

import androidx.fragment.app.Fragment;

public class FaceTecLivenessFragment extends Fragment {
    public static FaceTecLivenessFragment find(FragmentActivity activity) {
        return (FaceTecLivenessFragment) activity.getSupportFragmentManager().findFragmentByTag(FaceTecLivenessFragment.class.getSimpleName());
    }

    public static void show(FragmentActivity activity, int fragmentType, SessionState state) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", fragmentType);
        bundle.putSerializable("session_state", state);
        FragmentNavigator.show(activity, IdRes.container, FaceTecLivenessFragment.class, bundle, true, 0, 0);
    }
}
