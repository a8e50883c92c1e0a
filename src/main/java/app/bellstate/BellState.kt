package app.bellstate

import app.resources2.ResourceProvider

/**
 * What the ring-bell action of a scooter or bike shows: available, not allowed for the rider,
 * too far from the vehicle, or ready to ring. The last two carry the click they react to.
 */
sealed class BellState(val resourceProvider: ResourceProvider) {
    class Available(resourceProvider: ResourceProvider) : BellState(resourceProvider)
    class NotEligible(resourceProvider: ResourceProvider) : BellState(resourceProvider)
    class TooFar(resourceProvider: ResourceProvider, val onClick: () -> Unit) : BellState(resourceProvider)
    class Enabled(resourceProvider: ResourceProvider, val onClick: () -> Unit) : BellState(resourceProvider)
}
