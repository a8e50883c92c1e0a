// Stands in for the identity-verification SDK's ident websocket (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.network;

import de.valvidex.ai.websocket.core.WebSocketRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The ident's websocket to the vendor's server. No server is reachable here: the socket opens on the
 * session's token and keeps what is sent on it; the server sends nothing back, as for a session in
 * which no document has been captured yet.
 */
public class IdentWebSocketClient implements WebSocketClient {
    public static IdentWebSocketClient instance;

    public String sessionToken;
    public boolean connected;
    public Runnable onConnectionFailed;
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
    }
}
