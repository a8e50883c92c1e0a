package domain

/** The radar's navigation from the map: what the radar's deep links and notifications asked for. */
interface RadarNavigation {
    fun startReservationFlow()
    fun loadVehicleForRadar(vehicleDrawerRadius: Int)
}
