// Stands in for the identity-verification SDK's start emirates nfc component response (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.ai.websocket.emiratesnfc;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.DataPayload;
import de.valvidex.ai.websocket.core.WebSocketResponse;

public class StartEmiratesNfcComponentResponse extends WebSocketResponse<StartEmiratesNfcComponentResponse.Data> {
    public StartEmiratesNfcComponentResponse(int id, Command command, String version, String token, Data data) {
        super(id, command, version, token, data);
    }

    public StartEmiratesNfcComponentResponse(String token, Data data, SessionState nextState) {
        super(token, data, nextState);
    }

    public static class Data implements DataPayload {
        private String birthday;
        private String cardNumber;
        private String expiryDate;

        public Data(String cardNumber, String birthday, String expiryDate) {
            this.cardNumber = cardNumber;
            this.birthday = birthday;
            this.expiryDate = expiryDate;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

    }
}
