/*
 * A singleton route to the system NFC settings screen.
 */
package routes

import android.content.Intent
import android.provider.Settings

object NfcSettings: IntentRoute(Intent(Settings.ACTION_NFC_SETTINGS)) {
    /**
     * Returns a fixed label in place of the default object string.
     */
    override fun toString(): String {
        return "NFC"
    }

    /**
     * Returns a constant, so the hash never depends on object identity.
     */
    override fun hashCode(): Int {
        return 233828873
    }
}
