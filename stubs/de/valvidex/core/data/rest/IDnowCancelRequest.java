// Stands in for the identity-verification SDK's cancel request (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.data.rest;

public class IDnowCancelRequest {
    public final String reason;

    public IDnowCancelRequest(String reason) {
        this.reason = reason;
    }
}
