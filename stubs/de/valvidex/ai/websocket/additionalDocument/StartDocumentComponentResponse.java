// Stands in for the identity-verification SDK's start document component response (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.ai.websocket.additionalDocument;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class StartDocumentComponentResponse extends WebSocketResponse<StartDocumentComponentResponse.Data> {
    public StartDocumentComponentResponse(int id, Command command, String version, String token, Data data) {
        super(id, command, version, token, data);
    }

    public static class Data implements DataPayload {
        private String documentType;
        private java.util.List<String> userInputFields;

        public java.util.List<String> getUserInputFields() {
            return userInputFields;
        }

        public String getDocumentType() {
            return documentType;
        }

    }
}
