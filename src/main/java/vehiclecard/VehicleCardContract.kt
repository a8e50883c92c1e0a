package vehiclecard

/** The map's vehicle card, as the group ride sees it: a vehicle it shows is one for the group. */
interface VehicleCardContract {
    fun setDalriTecEnabled(enabled: Boolean)
}
