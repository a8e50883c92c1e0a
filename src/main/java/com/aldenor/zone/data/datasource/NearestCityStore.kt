/*
 * Keeps one in-memory NearestCityConfig together with the location it was fetched for. update
 * replaces any earlier value. getValidConfig clears the cache once the caller's location fails the
 * 15_000-metre WithinDistance check, then returns the current state.
 */
package com.aldenor.zone.data.datasource

import cache.CacheValidity
import cache.CachedValue
import com.aldenor.shell.model.Location
import com.aldenor.zone.contract.NearestCityConfig

internal class NearestCityStore {
    var state: CachedValue<NearestCityConfig> = CachedValue.Empty

    fun update(nearestCityConfig: NearestCityConfig, location: Location) {
        state = CacheValidity.WithinDistance(location, maxDistanceMeters = SAME_REGION_RADIUS_METERS)
            .let {
                CachedValue.Cached(
                    item = nearestCityConfig,
                    validity = it,
                )
            }
    }


    fun clear() {
        state = CachedValue.Empty
    }

    /**
     * Only a Cached value whose validity is WithinDistance is checked. For example, a config
     * cached at point A and read about 20 km away fails the check and comes back as Empty, while
     * any other validity kind is returned untouched.
     */
    fun getValidConfig(currentLocation: Location): CachedValue<NearestCityConfig> {
        state.let { it as? CachedValue.Cached }
            ?.let {
                it.validity
                    .let { it as? CacheValidity.WithinDistance }
                    ?.let {
                        if (it.isValidAt(currentLocation).not()) clear()
                    }
            }

        return state
    }

    companion object {
        private const val SAME_REGION_RADIUS_METERS = 15_000
    }

}
