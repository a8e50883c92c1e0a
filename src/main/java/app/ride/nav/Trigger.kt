/*
 * Contract for an object that performs one action each time fire is called.
 */
package app.ride.nav

public interface Trigger {
    public fun fire()
}
