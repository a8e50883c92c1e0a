/*
 * Persists each received UserLocation through SharedPreferencesManager as the LocationStorage
 * implementation.
 */
package location2

import app.result.SharedPreferencesManager
import com.aldenor.shell.model.UserLocation

/**
 * Saves the user's location to shared preferences.
 */
internal class LocationRepository(private val sharedPreferencesManager: SharedPreferencesManager) : LocationStorage {

    fun saveLastLocation(userLocation: UserLocation) {
        sharedPreferencesManager.putObject(KEY_LOCATION, userLocation, UserLocation::class)
    }

    companion object {
        /**
         * One fixed key, so every saved location is written to the same preference entry.
         */
        private const val KEY_LOCATION = "key_user_location"
    }
}
