// Stands in for the identity-verification SDK's error popup (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class ErrorPopupFragment extends Fragment {
    public static ErrorPopupFragment newInstance(String title, String message, String buttonText) {
        ErrorPopupFragment fragment = new ErrorPopupFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("button", buttonText);
        fragment.setArguments(args);
        return fragment;
    }

    public interface ErrorPopupListener {
        void dismissErrorPopup();
    }
}
