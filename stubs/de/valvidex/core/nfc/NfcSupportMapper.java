// Stands in for the identity-verification SDK's NFC support mapper (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.nfc;

/** The reader library's chip support as the SDK reports it. */
public class NfcSupportMapper {
    public static String map(Enum<?> support) {
        return support == null ? "UNKNOWN" : support.name();
    }
}
