// Stands in for the identity-verification SDK's resources (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.data.rest;

import java.util.List;
import java.util.Map;

public class IDnowResources {
    private Map<String, String> messages;
    private IDnowCustomizations customizations;
    private Map<String, String> facetecLicense;
    private Map<String, String> readidNfc;
    private IDnowEmiratesNfcResources emiratesNfcResources;
    private Map<String, Object> versions;
    private List<Map<String, String>> introItemDatas;
    private Map<String, String> animations;
    private List<String> fonts;
    private IDnowRecording recording;

    public Map<String, String> getMessages() {
        return messages;
    }

    public IDnowCustomizations getCustomizations() {
        return customizations;
    }

    public Map<String, String> getFacetecLicense() {
        return facetecLicense;
    }

    public Map<String, String> getReadidNfc() {
        return readidNfc;
    }

    public IDnowEmiratesNfcResources getEmiratesNfcResources() {
        return emiratesNfcResources;
    }

    public Map<String, Object> getVersions() {
        return versions;
    }

    public List<Map<String, String>> getIntroItemDatas() {
        return introItemDatas;
    }

    public Map<String, String> getAnimations() {
        return animations;
    }

    public List<String> getFonts() {
        return fonts;
    }

    public IDnowRecording getRecording() {
        return recording;
    }

    public IDnowResources(Map<String, String> messages, IDnowCustomizations customizations) {
        this.messages = messages;
        this.customizations = customizations;
    }
}
