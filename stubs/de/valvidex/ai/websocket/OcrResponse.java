// Stands in for the identity-verification SDK's ocr response (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.ai.websocket;

import java.util.List;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class OcrResponse extends WebSocketResponse<OcrResponse.Data> {
    public OcrResponse(int id, Command command, String version, String token, Data data) {
        super(id, command, version, token, data);
    }

    public static class Data implements DataPayload {
        private List<OcrResult> ocrResults;
        private String documentNumber;
        private boolean ocrSuccess;

        public List<OcrResult> getOcrResults() {
            return ocrResults;
        }

        public String getDocumentNumber() {
            return documentNumber;
        }

        public boolean isOcrSuccess() {
            return ocrSuccess;
        }

    }
}
