// Stands in for the identity-verification SDK's session states (the SDK is not served): only the failed state is known.
package de.valvidex.ai.websocket;

public enum SessionState {
    PROCESS_FAILED
}
