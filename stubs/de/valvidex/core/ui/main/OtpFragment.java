// Stands in for the identity-verification SDK's otp fragment (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.ui.main;

import androidx.fragment.app.Fragment;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.otpauth.EnterOtpResponse;

public class OtpFragment extends Fragment {
    public EnterOtpResponse.Data otp;
    public SessionState state;

    public void updateOtp(EnterOtpResponse.Data otp, SessionState state) {
        this.otp = otp;
        this.state = state;
    }
}
