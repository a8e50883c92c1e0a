package vehiclefeaturedrawer

/**
 * One row of the vehicle's feature drawer: the actions it shows side by side.
 */
data class FunctionalColors(val actions: List<VehicleAction>)
