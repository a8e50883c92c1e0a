// Stands in for the identity-verification SDK's NFC reading screen (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.emirates;

import androidx.fragment.app.Fragment;

public class NfcReadingFragment extends Fragment {
    public boolean stopped;

    public void stop() {
        stopped = true;
    }
}
