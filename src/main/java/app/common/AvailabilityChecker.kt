/*
 * Single-method contract returning a PlayServicesStatus, implemented by
 * PlayServicesAvailabilityChecker.
 */
package app.common

interface AvailabilityChecker {
    fun checkAvailability(): PlayServicesStatus
}
