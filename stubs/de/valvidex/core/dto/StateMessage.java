// Stands in for the identity-verification SDK's state message (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.dto;

import de.valvidex.ai.websocket.SessionState;

/** A step of the ident that the screen hands to the session service. */
public class StateMessage<T> {
    public final SessionState state;
    public final T payload;

    public StateMessage(SessionState state, T payload) {
        this.state = state;
        this.payload = payload;
    }
}
