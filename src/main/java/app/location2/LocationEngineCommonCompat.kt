/*
 * Adapts a compat location engine to the app's own LocationEngine interface by delegating every
 * call to the wrapped engine. Requests are translated and caller callbacks are wrapped by the
 * mapping helpers before being passed on. The adapter holds a map from each caller callback to its
 * wrapper, so that the wrapper handed to the engine can be found again on removal. Updates should
 * be removed with the same callback object used to request them.
 */
package app.location2

import android.os.Looper
import com.mapbox.common.location.compat.LocationEngine as CompatLocationEngine
import com.mapbox.common.location.compat.LocationEngineCallback as CompatLocationEngineCallback
import com.mapbox.common.location.compat.LocationEngineResult as CompatLocationEngineResult

public class LocationEngineCommonCompat(private val compatEngine: CompatLocationEngine) : LocationEngine {

    // Keeps one compat callback per caller callback so that updates can be removed again
    private val callbacks: HashMap<LocationEngineCallback<LocationEngineResult>, CompatLocationEngineCallback<CompatLocationEngineResult>> =
        HashMap()

    override fun requestLocationUpdates(
        request: LocationEngineRequest,
        callback: LocationEngineCallback<LocationEngineResult>,
        looper: Looper?
    ) {
        // The wrapper is reused when the same callback requests again, so the engine always sees
        // one wrapper object per caller callback and removal can match it.
        val engineCallback = callbacks.getOrPut(callback) { callback.toEngineCallback() }
        val engineRequest = request.toEngineRequest()
        compatEngine.requestLocationUpdates(engineRequest, engineCallback, looper)
    }

    override fun removeLocationUpdates(callback: LocationEngineCallback<LocationEngineResult>) {
        // A callback that was never registered, or was already removed, yields null and nothing is
        // forwarded to the engine.
        callbacks.remove(callback)?.let { compatEngine.removeLocationUpdates(it) }
    }

    override fun getLastLocation(callback: LocationEngineCallback<LocationEngineResult>) {
        // A fresh one-shot wrapper is created here and not stored in the map, so this request
        // cannot be cancelled through removeLocationUpdates.
        compatEngine.getLastLocation(callback.toEngineCallback())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LocationEngineCommonCompat

        if (compatEngine != other.compatEngine) return false
        // Equality includes the current registrations, so two adapters over the same engine
        // compare equal only while they hold equal callback maps.
        if (callbacks != other.callbacks) return false

        return true
    }

    override fun hashCode(): Int {
        // For example, an engine hash of 2 with no registered callbacks (an empty map hashes to 0)
        // gives 2 * 31 + 0 = 62.
        return compatEngine.hashCode() * 31 + callbacks.hashCode()
    }

    override fun toString(): String {
        return "LocationEngineCommonCompat(compatEngine=$compatEngine, callbacks=$callbacks)"
    }
}
