// Stands in for the identity-verification SDK's response wrapper (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.dto;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketResponse;

/** A server answer with the state it answers. */
public class ResponseWrapper {
    public final SessionState state;
    public final WebSocketResponse response;

    public ResponseWrapper(SessionState state, WebSocketResponse response) {
        this.state = state;
        this.response = response;
    }
}
