/*
 * Stores one confirmed ride id under a single fixed preference key, so each setConfirmedRideId
 * call replaces the previous id instead of adding another.
 */
package galririx

import app.result.SharedPreferencesManager

class GalriRixDataSource(private val sharedPreferencesManager: SharedPreferencesManager) {

    fun getConfirmedRideId(): String? {
        return sharedPreferencesManager.getString(PREFERENCE_KEY)
    }

    fun setConfirmedRideId(rideId: String) {
        sharedPreferencesManager.putString(PREFERENCE_KEY, rideId)
    }

    companion object {
        private const val PREFERENCE_KEY = "galriRixConfirmedRide"
    }
}
