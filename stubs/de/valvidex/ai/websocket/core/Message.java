// Stands in for the identity-verification SDK's websocket feedback message (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.ai.websocket.core;

import java.util.List;

public class Message {
    private String titleKey;
    private String descriptionKey;
    private List<String> titleParams;
    private List<String> descriptionParams;
    private Integer displayDuration;

    public String getTitleKey() { return titleKey; }
    public String getDescriptionKey() { return descriptionKey; }
    public List<String> getTitleParams() { return titleParams; }
    public List<String> getDescriptionParams() { return descriptionParams; }
    public Integer getDisplayDuration() { return displayDuration; }
}
