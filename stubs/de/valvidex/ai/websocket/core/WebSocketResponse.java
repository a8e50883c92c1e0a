// Stands in for the identity-verification SDK's websocket response (the SDK is not served); its fields are not known here.
package de.valvidex.ai.websocket.core;

public class WebSocketResponse {
}
