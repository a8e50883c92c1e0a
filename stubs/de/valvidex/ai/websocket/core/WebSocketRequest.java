// Stands in for the identity-verification SDK's websocket request (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.ai.websocket.core;

public class WebSocketRequest {
    public final String sessionId;
    public final String token;
    public final String action;
    public final String reason;

    public WebSocketRequest(String sessionId, String token, String action, String reason) {
        this.sessionId = sessionId;
        this.token = token;
        this.action = action;
        this.reason = reason;
    }
}
