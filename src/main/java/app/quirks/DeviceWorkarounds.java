/*
 * Marks devices needing a workaround by matching Build.MANUFACTURER and Build.DEVICE
 * case-insensitively against fixed codes for two manufacturers.
 */
package app.quirks;

import unnamed.Workaround;

public class DeviceWorkarounds implements Workaround {
    public static boolean isSamsungF2q() {
        // Calling equalsIgnoreCase on the constant gives false rather than an exception if a Build
        // field is null.
        return "SAMSUNG".equalsIgnoreCase(android.os.Build.MANUFACTURER)
                && ("F2Q".equalsIgnoreCase(android.os.Build.DEVICE) ||
                "Q2Q".equalsIgnoreCase(android.os.Build.DEVICE));
    }

    public static boolean isOppoOp4e75l1() {
        return "OPPO".equalsIgnoreCase(android.os.Build.MANUFACTURER)
                && "OP4E75L1".equalsIgnoreCase(android.os.Build.DEVICE);
    }

    public static boolean hasQuirk() {
        return isSamsungF2q() || isOppoOp4e75l1();
    }
}
