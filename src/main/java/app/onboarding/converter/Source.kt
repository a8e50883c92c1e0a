/*
 * Maps a Vehicle to the onboarding card's VehicleDetails. It fills the code, icon and name, and
 * leaves imageUrl and badgeLabel at their empty defaults.
 */
package app.onboarding.converter

import app.icons.Icon
import app.onboarding.model.VehicleDetails
import app.resources2.ResourceProvider
import com.aldenor.app.R
import com.aldenor.shell.model.Vehicle

/**
 * Builds the onboarding vehicle card of the picked vehicle: its code, and the icon and name of its type.
 */
class Source(private val resourceProvider: ResourceProvider) {

    fun convert(vehicle: Vehicle): VehicleDetails = VehicleDetails(
        code = vehicle.code.toString(),
        icon = when (vehicle.type) {
            // Only scooters and e-bikes get an icon; a moped and any other type fall to Icon.NONE.
            Vehicle.Type.SCOOTER -> Icon.VEHICLE_SCOOTER
            Vehicle.Type.EBIKE -> Icon.VEHICLE_BIKE
            else -> Icon.NONE
        },
        name = when (vehicle.type) {
            Vehicle.Type.SCOOTER -> resourceProvider.getString(R.string.onboarding_vehicle_scooter)
            Vehicle.Type.EBIKE -> resourceProvider.getString(R.string.onboarding_vehicle_ebike)
            Vehicle.Type.MOPED -> resourceProvider.getString(R.string.onboarding_vehicle_moped)
            // The name when has no else branch, so as an expression it must cover every
            // Vehicle.Type. A new type needs a branch here, and UNKNOWN gets an empty name.
            Vehicle.Type.UNKNOWN -> ""
        },
    )
}
