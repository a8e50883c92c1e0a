/*
 * Marker interface with no members, so any type can implement it freely.
 */
package ride.state

interface RideState2
