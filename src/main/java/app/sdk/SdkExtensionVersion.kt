package app.sdk

import android.os.Build
import android.os.ext.SdkExtensions
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

/**
 * Reads the AdServices SDK extension version, which can only be queried from
 * [Build.VERSION_CODES.R] on.
 */
object SdkExtensionVersion {
    /**
     * Returns [SdkExtensions.getExtensionVersion] on [Build.VERSION_CODES.R] and above, 0 below.
     *
     * @see SdkExtensions.getExtensionVersion
     */
    fun getExtensionVersion(): Int {
        // SdkExtensions is only queried from R on; below that 0 stands for no extension version.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Api30Extensions.getExtensionVersion()
        } else {
            0
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private object Api30Extensions {
        @DoNotInline
        fun getExtensionVersion(): Int {
            return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES)
        }
    }
}
