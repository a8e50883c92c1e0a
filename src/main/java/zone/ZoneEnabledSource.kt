package zone

import io.reactivex.b0

/**
 * Emits whether zone features are currently enabled.
 */
interface ZoneEnabledSource {
    fun observeEnabled(): b0<Boolean>
}
