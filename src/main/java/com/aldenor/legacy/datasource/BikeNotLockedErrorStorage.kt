/*
 * Stores one ride id in shared preferences under a fixed key, and reads or removes it there.
 * errorPending is a plain in-memory flag, so it resets with each new instance and is not saved.
 */
package com.aldenor.legacy.datasource

import app.result.SharedPreferencesManager

class BikeNotLockedErrorStorage(
    private val sharedPreferencesManager: SharedPreferencesManager
) {

    fun setRideId(rideId: String) {
        sharedPreferencesManager.putString(VALSARO_BIKE_NOT_LOCKED_ERROR_RIDE_ID_KEY, rideId)
    }

    fun getRideId(): String {
        // An empty string is returned when nothing is stored, so an unset id looks the same as an
        // empty one.
        return sharedPreferencesManager.getString(VALSARO_BIKE_NOT_LOCKED_ERROR_RIDE_ID_KEY) ?: ""
    }

    fun clearRideId() {
        sharedPreferencesManager.remove(VALSARO_BIKE_NOT_LOCKED_ERROR_RIDE_ID_KEY)
    }

    var errorPending = false

    companion object {
        private const val VALSARO_BIKE_NOT_LOCKED_ERROR_RIDE_ID_KEY = "VALSARO_BIKE_NOT_LOCKED_ERROR_RIDE_ID"
    }
}
