/*
 * Converts between the app's location types and the compat location engine's types. Results are
 * wrapped, callbacks are adapted by forwarding, and request settings are copied into the compat
 * builder.
 */
package app.location2

import com.mapbox.common.location.compat.LocationEngineCallback as CompatLocationEngineCallback
import com.mapbox.common.location.compat.LocationEngineRequest as CompatLocationEngineRequest
import com.mapbox.common.location.compat.LocationEngineResult as CompatLocationEngineResult

private fun CompatLocationEngineResult.toLocationData(): LocationEngineResult {

    return LocationEngineResult(this)
}

/**
 * Every call returns a new anonymous object, so callers that must later remove the callback need
 * to keep the instance they passed to the engine.
 */
internal fun LocationEngineCallback<LocationEngineResult>.toEngineCallback(): CompatLocationEngineCallback<CompatLocationEngineResult> {

    return object : CompatLocationEngineCallback<CompatLocationEngineResult> {

        override fun onSuccess(result: CompatLocationEngineResult) {
            this@toEngineCallback.onSuccess(result.toLocationData())
        }

        override fun onFailure(exception: Exception) {
            // The exception is forwarded as it is, without wrapping or mapping.
            this@toEngineCallback.onFailure(exception)
        }
    }
}

internal fun LocationEngineRequest.toEngineRequest(): CompatLocationEngineRequest {
    // The interval goes to the Builder constructor and the other four settings to setters, each
    // copied without conversion.
    return CompatLocationEngineRequest.Builder(interval)
        .setFastestInterval(fastestInterval)
        .setPriority(priority)
        .setDisplacement(displacement)
        .setMaxWaitTime(maxWaitTime)
        .build()
}
