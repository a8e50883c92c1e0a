// Stands in for the identity-verification SDK's start body client info (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.data.rest;

public class StartBodyClientInfo {
    public final String language, locale, width, height, client, buildVersion, buildNumber, buildCompiler, buildVersionName,
            connectionType, osVersion, model;
    public final boolean flashAvailable;

    public StartBodyClientInfo(String language, String locale, String width, String height, String client, String buildVersion,
                               String buildNumber, String buildCompiler, String buildVersionName, boolean flashAvailable,
                               String connectionType, String osVersion, String model) {
        this.language = language;
        this.locale = locale;
        this.width = width;
        this.height = height;
        this.client = client;
        this.buildVersion = buildVersion;
        this.buildNumber = buildNumber;
        this.buildCompiler = buildCompiler;
        this.buildVersionName = buildVersionName;
        this.flashAvailable = flashAvailable;
        this.connectionType = connectionType;
        this.osVersion = osVersion;
        this.model = model;
    }
}
