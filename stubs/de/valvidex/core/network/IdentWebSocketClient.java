// Stands in for the identity-verification SDK's ident websocket (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.network;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.WebSocketRequest;
import de.valvidex.core.dto.ResponseWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * The ident's websocket to the vendor's server. No server is reachable here: the socket opens on the
 * session's token and keeps what is sent on it; the vendor server's stand-in ({@link NetworkClient.Api#socketAnswer})
 * answers the opening and each step sent, to the receiver.
 */
public class IdentWebSocketClient implements WebSocketClient {
    public static IdentWebSocketClient instance;

    public String sessionToken;
    public boolean connected;
    public Runnable onConnectionFailed;
    public Consumer<ResponseWrapper> receiver;
    public final List<WebSocketRequest> sent = new ArrayList<>();
    private String sessionId;

    public IdentWebSocketClient(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void updateToken(String sessionToken) {
        this.sessionToken = sessionToken;
        sessionId = null;
    }

    public void connect() {
        if (sessionToken == null) {
            if (onConnectionFailed != null) {
                onConnectionFailed.run();
            }
            return;
        }
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        connected = true;
        receive(SessionState.START.name());
    }

    private void receive(String step) {
        ResponseWrapper answer = NetworkClient.api().socketAnswer(sessionToken, step);
        if (answer != null && receiver != null) {
            receiver.accept(answer);
        }
    }

    public void disconnect() {
        connected = false;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void send(WebSocketRequest request, Runnable onSent) {
        if (!connected) {
            return;
        }
        sent.add(request);
        if (onSent != null) {
            onSent.run();
        }
        receive(request.action);
    }
}
