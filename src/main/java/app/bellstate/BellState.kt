package app.bellstate

import app.resources2.ResourceProvider
import vehiclefeaturedrawer.VehicleAction

/**
 * What the ring-bell action of a scooter or bike shows: available, not allowed for the rider,
 * too far from the vehicle, or ready to ring. The last two carry the click they react to. It is the
 * feature drawer's ring-bell action (`vehiclefeaturedrawer.RingBellAction` in the reservation card).
 */
sealed class BellState(val resourceProvider: ResourceProvider) : VehicleAction {
    class Available(resourceProvider: ResourceProvider) : BellState(resourceProvider)
    class NotEligible(resourceProvider: ResourceProvider) : BellState(resourceProvider)
    class TooFar(resourceProvider: ResourceProvider, val onClick: () -> Unit) : BellState(resourceProvider)
    class Enabled(resourceProvider: ResourceProvider, val onClick: () -> Unit) : BellState(resourceProvider)
}
