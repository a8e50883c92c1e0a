/*
 * Stores and reads one optional root zone id. Null may be stored.
 */
package com.aldenor.zone.data.datasource

internal interface RootZoneStorage {
    fun setRootZoneId(rootZoneId: String?)

    fun get(): String?
}
