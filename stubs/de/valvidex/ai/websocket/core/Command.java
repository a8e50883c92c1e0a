// Stands in for the identity-verification SDK's websocket commands (the SDK is not served): it knows one command, the
// one the vendor server's stand-in answers carry (a session state), so every other message's command is refused as
// not supported.
package de.valvidex.ai.websocket.core;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public enum Command {
    STATE;

    public WebSocketRequest unpackRequest(ObjectMapper objectMapper, byte[] bytes) throws IOException {
        return objectMapper.readValue(bytes, WebSocketRequest.class);
    }

    public WebSocketResponse unpackResponse(ObjectMapper objectMapper, byte[] bytes) throws IOException {
        return objectMapper.readValue(bytes, WebSocketResponse.class);
    }
}
