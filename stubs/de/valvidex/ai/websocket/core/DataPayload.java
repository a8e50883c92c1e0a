// Stands in for the identity-verification SDK's websocket payload type (the SDK is not served).
package de.valvidex.ai.websocket.core;

public interface DataPayload {
}
