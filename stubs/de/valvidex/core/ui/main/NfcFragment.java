// Stands in for the identity-verification SDK's nfc fragment (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.ui.IDnowActivity;
import de.valvidex.core.util.Localizer;

import androidx.fragment.app.Fragment;

/** The chip reading step: its one button starts the reading the server asked for (the ident screen's retryState). */
public class NfcFragment extends Fragment {
    public int stage;
    public SessionState state;
    public SessionState result;

    public static NfcFragment find(FragmentActivity activity) {
        return (NfcFragment) activity.getSupportFragmentManager().findFragmentByTag(NfcFragment.class.getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        state = (SessionState) requireArguments().getSerializable("session_state");
        Button start = new Button(requireContext());
        start.setText(Localizer.getStringOrDefault("idnow.platform.nfc.uae.readingScreen.startButton", "Start reading"));
        start.setOnClickListener(view -> ((IDnowActivity) requireActivity()).retryState(state));
        return start;
    }

    public void refresh() {
    }

    public void onResult(SessionState state) {
        result = state;
    }
}
