package com.aldenor.parking

/**
 * Asks the parking repository for an early refresh of its cached zones. Nothing in the app asks for
 * one: the cache's age, the rider's movement and signing in or out decide.
 */
internal class ParkingCacheInvalidator {
    fun shouldInvalidate(): Boolean = false
}
