// Stands in for the identity-verification SDK's websocket response (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.ai.websocket.core;

import de.valvidex.ai.websocket.SessionState;

import java.util.List;

public class WebSocketResponse<T extends DataPayload> extends AbstractWebSocketMessage<T> {
    private SessionState nextState;
    private List<Message> feedbackMessages;

    public WebSocketResponse(int id, Command command, String version, String token, T data) {
        super(id, command, version, token, data);
    }

    public WebSocketResponse(String token, T data, SessionState nextState) {
        super(0, Command.STATE, "", token, data);
        this.nextState = nextState;
    }

    public SessionState getNextState() {
        return nextState;
    }

    public List<Message> getFeedbackMessages() {
        return feedbackMessages;
    }
}
