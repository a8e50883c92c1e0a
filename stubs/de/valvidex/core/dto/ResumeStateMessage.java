// Stands in for the identity-verification SDK's resume state message (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.dto;

import de.valvidex.ai.websocket.SessionState;

public class ResumeStateMessage extends StateMessage<String> {
    public ResumeStateMessage(SessionState state, String resultId) {
        super(state, resultId);
    }
}
