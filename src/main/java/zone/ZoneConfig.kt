/*
 * Holds one zone's configuration as immutable data. This covers shutdown and wakeup switches with
 * their times as plain strings, per-vehicle-type shutdown status, optional pricing and incentive
 * settings.
 */
package zone

import com.aldenor.shell.model.Incentive
import com.aldenor.shell.model.Vehicle

data class ZoneConfig(
    val zoneId: String?,
    val shutdownEnabled: Boolean,
    val shutdownTime: String?,
    val wakeupEnabled: Boolean,
    val wakeupStartTime: String?,
    val availableVehicleTypes: List<AvailableVehicleTypeStatus>,
    val pricing: Pricing?,
    val dalvaLia: DalvaLiaConfig,
) {
    data class DalvaLiaConfig(
        val incentives: List<Incentive>,
        val isDalvaLiaEnabled: Boolean,
    )

    data class Pricing(
        val currency: String? = null,
    )

    data class AvailableVehicleTypeStatus(
        val id: Vehicle.Type,
        val temporaryShutdown: Boolean,
    )
}
