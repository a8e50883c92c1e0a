// Stands in for the identity-verification SDK's NFC settings (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.nfc;

/** Where the NFC reader library checks the chip's data: the server's setting. */
public class NfcConfig {
    public static String readidBaseUrl;
}
