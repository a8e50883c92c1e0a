// Stands in for the identity-verification SDK's classification response (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.ai.websocket;

import java.util.List;
import java.util.Map;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class ClassificationResponse extends WebSocketResponse<ClassificationResponse.Data> {
    public ClassificationResponse(int id, Command command, String version, String token, Data data) {
        super(id, command, version, token, data);
    }

    public static class Data implements DataPayload {
        private List<ClassificationResult> classifications;
        private Map<String, DocumentOption> documentOptions;

        public List<ClassificationResult> getClassifications() {
            return classifications;
        }

        public Map<String, DocumentOption> getDocumentOptions() {
            return documentOptions;
        }

    }
}
