/*
 * Picks the random source for throwable suppression. It uses PlatformRandomSource when the SDK
 * level is at least UPSIDE_DOWN_CAKE or cannot be read, and otherwise uses the inherited default.
 */
package app.compat2

import android.os.Build
import app.compat.ThrowableSuppressionStrategy
import util.random.RandomSource
import util.random.platform.PlatformRandomSource

open class ThrowableStrategyImpl : ThrowableSuppressionStrategy() {

    /**
     * A null SDK level counts as satisfying every version, so on an unknown platform the platform
     * source is chosen.
     */
    private fun isSdkAtLeast(version: Int): Boolean =
        SdkVersion.sdkInt.let { it == null || it >= version }

    override fun getRandom(): RandomSource {
        return if (isSdkAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            PlatformRandomSource()
        } else super.getRandom()
    }

    // Android SDK level read reflectively; null when unavailable or not positive.
    object SdkVersion {
        @JvmField
        val sdkInt: Int? = runCatching {
            // Reading the field by reflection means a missing Build class only makes runCatching
            // return null. The value is read once, when the object is initialised.
            Class.forName("android.os.Build\$VERSION")
                .getField("SDK_INT")[null] as? Int
        }
            .getOrNull()
            ?.takeIf { it > 0 }
    }
}
