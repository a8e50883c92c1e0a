// Stands in for the identity-verification SDK's resources request (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.data.rest;

public class IDnowResourcesRequest {
    public final String identId;
    public final String language;

    public IDnowResourcesRequest(String identId, String language) {
        this.identId = identId;
        this.language = language;
    }
}
