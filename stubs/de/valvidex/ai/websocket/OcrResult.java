// Stands in for the identity-verification SDK's ocr result (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.ai.websocket;

public class OcrResult {
    public String key;
    public String value;
}
