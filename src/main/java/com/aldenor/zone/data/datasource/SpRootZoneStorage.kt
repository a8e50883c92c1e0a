/*
 * Keeps the root zone id in SharedPreferencesManager under one fixed key. Each set overwrites the
 * earlier value, and get returns whatever was last stored there.
 */
package com.aldenor.zone.data.datasource

import app.result.SharedPreferencesManager

internal class SpRootZoneStorage(
    private val spManager: SharedPreferencesManager
) : RootZoneStorage {
    override fun setRootZoneId(rootZoneId: String?) =
        spManager.putString(ROOT_ZONE_KEY, rootZoneId)

    override fun get(): String? =
        spManager.getString(ROOT_ZONE_KEY)

    companion object {
        private const val ROOT_ZONE_KEY = "ROOT_ZONE_KEY"
    }
}
