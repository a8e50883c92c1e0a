// Stands in for Mapbox Common's location compat API (com.mapbox.common, not served by Maven Central): the engine
// interface a location source implements, its request and its result.
package com.mapbox.common.location.compat

import android.location.Location
import android.os.Looper

interface LocationEngineCallback<T> {
    fun onSuccess(result: T)
    fun onFailure(exception: Exception)
}

interface LocationEngine {
    fun getLastLocation(callback: LocationEngineCallback<LocationEngineResult>)
    fun requestLocationUpdates(request: LocationEngineRequest, callback: LocationEngineCallback<LocationEngineResult>, looper: Looper?)
    fun removeLocationUpdates(callback: LocationEngineCallback<LocationEngineResult>)
}

class LocationEngineRequest private constructor(
    val interval: Long,
    val fastestInterval: Long,
    val priority: Int,
    val displacement: Float,
    val maxWaitTime: Long
) {
    class Builder(private val interval: Long) {
        private var fastestInterval = 0L
        private var priority = 0
        private var displacement = 0f
        private var maxWaitTime = 0L

        fun setFastestInterval(fastestInterval: Long) = apply { this.fastestInterval = fastestInterval }
        fun setPriority(priority: Int) = apply { this.priority = priority }
        fun setDisplacement(displacement: Float) = apply { this.displacement = displacement }
        fun setMaxWaitTime(maxWaitTime: Long) = apply { this.maxWaitTime = maxWaitTime }
        fun build() = LocationEngineRequest(interval, fastestInterval, priority, displacement, maxWaitTime)
    }
}

class LocationEngineResult(val locations: List<Location>) {
    val lastLocation: Location? get() = locations.lastOrNull()
}
