// Stands in for the identity-verification SDK's ocr confirm message (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.dto;

import de.valvidex.ai.websocket.SessionState;

public class OcrConfirmMessage extends StateMessage<Boolean> {
    public OcrConfirmMessage(SessionState state, boolean confirmed) {
        super(state, confirmed);
    }
}
