// Stands in for the identity-verification SDK's ocr field fragment (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.main;

import de.valvidex.core.data.FieldUpdate;

import androidx.fragment.app.Fragment;

public class OcrFieldFragment extends Fragment {
    public Listener listener;

    public interface Listener {
        void onFieldUpdated(FieldUpdate update);
    }
}
