/*
 * Attaches a suppressed exception with Throwable.addSuppressed when supported, otherwise falls
 * back to the superclass. Support means SDK_INT of at least 19 on Android, and always when not on
 * Android. SDK_INT is read once by reflection when the nested object is initialized.
 */
package app.compat

import app.throwable.ThrowableSuppressor

public open class ThrowableSuppressionStrategy : ThrowableSuppressor() {

    override fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        if (isSuppressionSupported(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressedSafely(cause, exception)
        }
    }

    private fun isSuppressionSupported(version: Int): Boolean =
            AndroidSdkVersion.sdkInt?.let { it >= version } ?: true

    private object AndroidSdkVersion {
        /**
         * If running on Android, returns its sdk_int,
         * or `null` if running on a different system.
         */
        @JvmField
        val sdkInt: Int? = runCatching {
            // A missing class, a non-Int value or a value of zero or below all give null, which
            // isSuppressionSupported treats as supported.
            Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null)
                    .let { it as? Int }
        }.getOrNull()?.takeIf { it > 0 }
    }
}
