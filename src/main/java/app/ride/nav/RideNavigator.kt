/*
 * Contract for moving to one of the RideDestination values.
 */
package app.ride.nav

public interface RideNavigator {
    public fun navigateTo(destination: RideDestination)
}
