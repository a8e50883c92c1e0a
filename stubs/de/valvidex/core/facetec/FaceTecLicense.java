// Stands in for the identity-verification SDK's FaceTec licence (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.facetec;

/** The FaceTec licence the server hands out with the ident's resources. */
public class FaceTecLicense {
    public static String deviceLicenseId;
    public static String licenseText;
    public static String encryptionKey;
}
