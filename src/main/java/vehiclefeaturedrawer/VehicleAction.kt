package vehiclefeaturedrawer

/**
 * An action of the vehicle's feature drawer (the reservation card's actions); the ring-bell state
 * `app.bellstate.BellState` is one.
 */
interface VehicleAction
