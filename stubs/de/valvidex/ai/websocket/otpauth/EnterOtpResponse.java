// Stands in for the identity-verification SDK's enter otp response (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.ai.websocket.otpauth;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class EnterOtpResponse extends WebSocketResponse<EnterOtpResponse.Data> {
    public EnterOtpResponse(int id, Command command, String version, String token, Data data) {
        super(id, command, version, token, data);
    }

    public static class Data implements DataPayload {
        private String otp;

        public String getOtp() {
            return otp;
        }

    }
}
