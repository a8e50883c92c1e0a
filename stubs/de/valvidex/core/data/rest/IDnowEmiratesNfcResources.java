// Stands in for the identity-verification SDK's emirates nfc resources (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.data.rest;

import java.util.List;

public class IDnowEmiratesNfcResources {
    private boolean enabled;
    private List<String> configFileNames;

    public boolean isEnabled() {
        return enabled;
    }

    public List<String> getConfigFileNames() {
        return configFileNames;
    }
}
