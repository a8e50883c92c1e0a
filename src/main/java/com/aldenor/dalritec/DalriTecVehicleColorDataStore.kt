/*
 * Stores color codes for one group's vehicles at a time as a single object under one preferences
 * key, with an in-memory cache in front. Reads check the cache first, then storage, and cache a
 * result only when the stored group matches the requested one. A save for a different group
 * replaces the stored object and clears the cache, so both hold at most one group's colors.
 */
package com.aldenor.dalritec

import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonDataException
import app.result.SharedPreferencesManager

class DalriTecVehicleColorDataStore(
    private val sharedPreferencesManager: SharedPreferencesManager
) {
    @JsonClass(generateAdapter = true)
    data class DalriTecVehicleColors(
        val groupId: String,
        val vehiclesWithColor: Map<String, Int>
    )

    /**
     * Entries on the right win on duplicate keys: {v1=1} plus {v1=5} gives {v1=5}.
     */
    private fun DalriTecVehicleColors.withVehicleColors(vehiclesToAdd: Map<String, Int>) =
        copy(vehiclesWithColor = vehiclesWithColor + vehiclesToAdd)

    fun getVehicleColor(groupId: String, vehicleId: String): Int? {
        colorCache[groupId + vehicleId]?.let { return it }

        return loadColorCodes()?.run {
            // A stored object for another group yields null instead of that group's colors.
            takeIf { it.groupId == groupId }?.vehiclesWithColor?.get(vehicleId)
        }?.also {
            colorCache[groupId + vehicleId] = it
        }
    }

    // Stored data that can no longer be parsed is discarded.
    private fun loadColorCodes(): DalriTecVehicleColors? =
        try {
            sharedPreferencesManager.getObject(COLOR_CODES_KEY, DalriTecVehicleColors::class)
        } catch (ex: JsonDataException) {
            sharedPreferencesManager.remove(COLOR_CODES_KEY)
            null
        }

    fun removeVehicleColor(groupId: String, vehicleId: String) {
        // Anything other than a stored object for this group, including nothing stored, leads to
        // the whole key being removed.
        loadColorCodes()?.takeIf { it.groupId == groupId }?.let { colorData ->
            val vehiclesWithNewColor = colorData.vehiclesWithColor.filter { entry ->
                entry.key != vehicleId
            }
            sharedPreferencesManager.putObject(
                COLOR_CODES_KEY,
                colorData.copy(vehiclesWithColor = vehiclesWithNewColor),
                DalriTecVehicleColors::class
            )
        } ?: sharedPreferencesManager.remove(COLOR_CODES_KEY)
        colorCache.remove(groupId + vehicleId)
    }

    fun saveVehicleColor(groupId: String, vehicleId: String, colorCode: Int) {
        val newVehicleColor = mapOf(vehicleId to colorCode)
        val newColorData = loadColorCodes()?.takeIf { it.groupId == groupId }?.let {
            it.withVehicleColors(newVehicleColor)
        } ?: DalriTecVehicleColors(groupId, newVehicleColor).also { colorCache.clear() }
        sharedPreferencesManager.putObject(COLOR_CODES_KEY, newColorData, DalriTecVehicleColors::class)
        colorCache[groupId + vehicleId] = colorCode
    }

    /**
     * The cache lives in the companion, so every instance of the store shares it and its contents
     * outlive any one store.
     */
    companion object {
        private const val COLOR_CODES_KEY = "group_ride_color_codes"

        // In-memory colors, keyed by group id followed by vehicle id
        private val colorCache: MutableMap<String, Int> = LinkedHashMap()
    }
}
