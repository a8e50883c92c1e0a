package app.res

import android.content.Context
import com.google.ar.core.ArCoreApk
import com.google.ar.core.ArCoreApk.Availability

/**
 * Utility for checking the AR compatibility of a device.
 */
class ArCoreAvailabilityChecker(private val context: Context) {
    /**
     * True only when ARCore is supported and already installed. Unknown or not-installed states
     * count as unsupported.
     */
    fun isArCoreSupported(): Boolean {
        return when (ArCoreApk.getInstance().checkAvailability(context)) {
            Availability.SUPPORTED_INSTALLED -> true
            else -> false
        }
    }
}
