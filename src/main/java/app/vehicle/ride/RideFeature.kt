/*
 * Declares a single-method contract reporting whether a ride feature is enabled.
 */
package app.vehicle.ride

interface RideFeature {
    fun isEnabled(): Boolean
}
