/*
 * Lists the two destinations a RideNavigator can be asked to open.
 */
package app.ride.nav

public enum class RideDestination {
    StartRide,
    RentalHistory
}
