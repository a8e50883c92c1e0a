// Stands in for the identity-verification SDK's document message (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.dto;

import de.valvidex.ai.websocket.SessionState;

public class DocumentMessage extends StateMessage<String> {
    public final boolean finished;

    public DocumentMessage(SessionState state, String documentId, boolean finished) {
        super(state, documentId);
        this.finished = finished;
    }
}
