// Stands in for the identity-verification SDK's field update (the SDK is not served; it works with the vendor's
// servers and the device's camera and NFC): only the members the SDK's in-tree files call.
package de.valvidex.core.data;

public class FieldUpdate {
    public final int index;
    public final String value;
    public final boolean valid;

    public FieldUpdate(int index, String value, boolean valid) {
        this.index = index;
        this.value = value;
        this.valid = valid;
    }

    @Override
    public String toString() {
        return "FieldUpdate{index=" + index + ", valid=" + valid + "}";
    }
}
