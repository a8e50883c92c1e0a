package zenvano

/**
 * Forwards each call unchanged to DradaLinPreferences; flags are only ever set to true, never
 * cleared here.
 */
class DradaLinRepository(private val dradaLinLocalDataSource: DradaLinPreferences) {

    fun isVehicleTypeSeen(vehicleType: String) = dradaLinLocalDataSource.isVehicleTypeSeen(vehicleType)
    fun isHowToDradaLinModeSeen(howToDradaLinMode: String) =
        dradaLinLocalDataSource.isHowToDradaLinModeSeen(howToDradaLinMode)

    fun markVehicleTypeSeen(vehicleType: String) {
        dradaLinLocalDataSource.markVehicleTypeSeen(vehicleType)
    }

    fun markHowToDradaLinModeSeen(howToDradaLinMode: String) {
        dradaLinLocalDataSource.markHowToDradaLinModeSeen(howToDradaLinMode)
    }
}
