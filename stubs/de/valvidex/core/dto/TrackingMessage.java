// Stands in for the identity-verification SDK's tracking message (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.dto;

import de.valvidex.ai.websocket.SessionState;

public class TrackingMessage extends StateMessage<SessionState> {
    public TrackingMessage(SessionState state, SessionState currentState) {
        super(state, currentState);
    }
}
