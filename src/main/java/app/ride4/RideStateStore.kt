/*
 * Persists one RideState as Moshi JSON under the "ride_state" preference key. saveRideState
 * removes the key for NoRide instead of writing it, and loadRideState returns null when the value
 * is missing or blank. A serialization failure on either path logs the error and deletes the
 * stored value, so a bad entry is not read again.
 */
package app.ride4

import app.result.ErrorLogger
import app.result.SharedPreferencesManager
import com.aldenor.shell.model.RideState
import com.squareup.moshi.Moshi

class RideStateStore(
    private val preferencesManager: SharedPreferencesManager,
    private val moshi: Moshi
) {

    companion object

    fun loadRideState(): RideState? {
        return preferencesManager.getString("ride_state")
            ?.takeUnless { it.isBlank() }
            ?.let {
                try {
                    val adapter = moshi.adapter(RideState::class.java)
                    adapter.fromJson(it)
                } catch (e: Exception) {
                    // If data class structure changes, we have to fail gracefully.
                    ErrorLogger.logError(e, "If data class structure changes, we have to fail gracefully.")
                    preferencesManager.remove("ride_state")
                    // This null matches the result for no stored state, so callers cannot tell a
                    // dropped entry from an absent one.
                    null
                }
            }
    }

    fun saveRideState(rideState: RideState) {
        when (rideState) {
            RideState.NoRide -> preferencesManager.remove("ride_state")
            else -> {
                try {
                    val adapter = moshi.adapter(RideState::class.java)
                    preferencesManager.putString("ride_state", adapter.toJson(rideState))
                } catch (e: Exception) {
                    // If data class structure changes, we have to fail gracefully.
                    ErrorLogger.logError(e, "If data class structure changes, we have to fail gracefully.")
                    preferencesManager.remove("ride_state")
                }

            }
        }
    }
}
