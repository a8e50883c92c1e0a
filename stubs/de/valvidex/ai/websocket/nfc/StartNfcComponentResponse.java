// Stands in for the identity-verification SDK's start nfc component response (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.ai.websocket.nfc;

import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class StartNfcComponentResponse extends WebSocketResponse<StartNfcComponentResponse.Data> {
    public StartNfcComponentResponse(int id, Command command, String version, String token, Data data) {
        super(id, command, version, token, data);
    }

    public static class Data implements DataPayload {
        private String birthday;
        private String documentCode;
        private String documentNumber;
        private String documentType;
        private String expiryDate;
        private String issuingCountry;
        private String oauthToken;

        public String getBirthday() {
            return birthday;
        }

        public String getDocumentCode() {
            return documentCode;
        }

        public String getDocumentNumber() {
            return documentNumber;
        }

        public String getDocumentType() {
            return documentType;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public String getIssuingCountry() {
            return issuingCountry;
        }

        public String getOauthToken() {
            return oauthToken;
        }

    }
}
