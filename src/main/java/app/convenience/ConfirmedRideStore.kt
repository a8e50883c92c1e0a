/*
 * Keeps one confirmed ride id in shared preferences under a fixed key and compares given ride ids
 * against it.
 */
package app.convenience

import app.result.SharedPreferencesManager

class ConfirmedRideStore(
    private val sharedPreferencesManager: SharedPreferencesManager,
) {

    fun getConfirmedRideId(): String? {
        return sharedPreferencesManager.getString(Companion.KEY)
    }

    fun isConfirmedRide(rideId: String): Boolean {
        // False while nothing is stored, since a null stored id never equals a non-null rideId.
        return getConfirmedRideId() == rideId
    }

    fun setConfirmedRide(rideId: String) {
        sharedPreferencesManager.putString(KEY, rideId)
    }

    companion object {
        private const val KEY = "convenienceFeeConfirmedRide"
    }
}
