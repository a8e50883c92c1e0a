/*
 * Two-state result returned by AvailabilityChecker.checkAvailability.
 */
package app.common

enum class PlayServicesStatus {
    AVAILABLE,
    NOT_AVAILABLE
}
