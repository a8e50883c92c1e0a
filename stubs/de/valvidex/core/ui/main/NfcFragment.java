// Stands in for the identity-verification SDK's nfc fragment (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.main;

import androidx.fragment.app.FragmentActivity;
import de.valvidex.ai.websocket.SessionState;

import androidx.fragment.app.Fragment;

public class NfcFragment extends Fragment {
    public int stage;
    public SessionState state;
    public SessionState result;

    public static NfcFragment find(FragmentActivity activity) {
        return (NfcFragment) activity.getSupportFragmentManager().findFragmentByTag(NfcFragment.class.getSimpleName());
    }

    public void refresh() {
    }

    public void onResult(SessionState state) {
        result = state;
    }
}
