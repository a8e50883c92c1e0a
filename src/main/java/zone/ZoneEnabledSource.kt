/*
 * Emits once whether the feature is enabled, as a Single Boolean.
 */
package zone

import io.reactivex.Single

interface ZoneEnabledSource {
    fun observeEnabled(): Single<Boolean>
}
