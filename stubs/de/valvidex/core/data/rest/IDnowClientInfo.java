// Stands in for the identity-verification SDK's client info (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.data.rest;

public class IDnowClientInfo {
    public String identId;
    public String sessionToken;
    public String flowType;

    public IDnowClientInfo(String identId, String sessionToken, String flowType) {
        this.identId = identId;
        this.sessionToken = sessionToken;
        this.flowType = flowType;
    }
}
