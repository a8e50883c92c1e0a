// Stands in for the identity-verification SDK's bank transfer confirm fragment (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.main;

import androidx.fragment.app.Fragment;

public class BankTransferConfirmFragment extends Fragment {
}
