// Stands in for the identity-verification SDK's classification result (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.ai.websocket;

public class ClassificationResult {
    private final String classification;

    public ClassificationResult(String classification) {
        this.classification = classification;
    }

    public String getClassification() {
        return classification;
    }
}
