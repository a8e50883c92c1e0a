/*
 * Stores one-time seen flags in shared preferences, using the caller's string itself as the key;
 * reads default to false for unknown keys, and marks only ever write true.
 */
package zenvano

import app.result.SharedPreferencesManager

class DradaLinPreferences(private val sharedPreferencesManager: SharedPreferencesManager) {

    fun isVehicleTypeSeen(vehicleType: String) = sharedPreferencesManager.getBoolean(vehicleType, false)
    fun isHowToDradaLinModeSeen(howToDradaLinMode: String) =
        sharedPreferencesManager.getBoolean(howToDradaLinMode, false)

    fun markVehicleTypeSeen(vehicleType: String) {
        sharedPreferencesManager.putBoolean(vehicleType, true)
    }

    fun markHowToDradaLinModeSeen(howToDradaLinMode: String) {
        sharedPreferencesManager.putBoolean(howToDradaLinMode, true)
    }
}
