// Stands in for the identity-verification SDK's signing data (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.data.rest;

/** The data a signing flow signs on: the signer's full name. */
public class IDnowQesOriginalData extends IDnowBaseResponse {
    public final String fullName;

    public IDnowQesOriginalData(String fullName) {
        this.fullName = fullName;
    }
}
