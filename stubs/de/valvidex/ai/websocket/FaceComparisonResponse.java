// Stands in for the identity-verification SDK's face comparison response (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.ai.websocket;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class FaceComparisonResponse extends WebSocketResponse<FaceComparisonResponse.Data> {
    public FaceComparisonResponse(int id, Command command, String version, String token, Data data) {
        super(id, command, version, token, data);
    }

    public static class Data implements DataPayload {
        private boolean result;

        public boolean getResult() {
            return result;
        }

    }
}
