// Stands in for the identity-verification SDK's FaceTec session listener (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.facetec;

public interface FaceTecSessionListener {
    void onCancelled(String reason);
}
