// Stands in for the identity-verification SDK's face comparison fragment (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.main;

import androidx.fragment.app.FragmentActivity;
import de.valvidex.ai.websocket.SessionState;

import androidx.fragment.app.Fragment;

public class FaceComparisonFragment extends Fragment {
    public SessionState state;
    public int delayMs;

    public static FaceComparisonFragment find(FragmentActivity activity) {
        return (FaceComparisonFragment) activity.getSupportFragmentManager().findFragmentByTag(FaceComparisonFragment.class.getSimpleName());
    }

    public void update(SessionState state, int delayMs) {
        this.state = state;
        this.delayMs = delayMs;
    }
}
