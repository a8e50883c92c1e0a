// Stands in for the identity-verification SDK's recording (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.data.rest;

public class IDnowRecording {
    private boolean enabled;
    private boolean livenessEnabled;
    private boolean sfEnabled;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean getLivenessEnabled() {
        return livenessEnabled;
    }

    public boolean getSfEnabled() {
        return sfEnabled;
    }
}
