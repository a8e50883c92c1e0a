// Stands in for the identity-verification SDK's request factory (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.ai.websocket;

import de.valvidex.ai.websocket.core.WebSocketRequest;

public class RequestFactory {
    public static WebSocketRequest createAbortRequest(String sessionId, String token, String reason) {
        return new WebSocketRequest(sessionId, token, "abort", reason);
    }
}
