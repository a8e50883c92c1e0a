/*
 * Supplies vehicle-type filter data by deriving the available types from the zone config result:
 * two defaults plus any zone types that are not shut down. Saving, clearing and reading the user's
 * selection are delegated to vehicleFilterDataSource. observeSelectionEnabled and
 * observeFilterItems zip the derived list with the zone state or the saved selection to decide
 * whether filtering is offered and which items are checked.
 */
package vehicle.filter

import app.common.ShutdownScheduler
import app.filter.VehicleTypeFilterRepository
import app.option.None
import app.option.Option
import app.option.Some
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.VehicleFilterItem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import time.TimeDataSource
import vehicle2.VehicleTypeFilter
import zone.ZoneConfig
import zone.ZoneConfigResult
import zone.ZoneRepository

class VehicleFilterRepository(
    private val vehicleFilterDataSource: VehicleTypeFilter,
    private val zoneConfigProvider: ZoneRepository,
    private val timeDataSource: TimeDataSource,
    private val scheduledShutdownUtil: ShutdownScheduler
) : VehicleTypeFilterRepository {

    /**
     * A fixed default list that also seeds the result of getVehicleTypes in both branches.
     */
    override fun getSelectedVehicleTypes(): List<Vehicle.Type> =
        listOf(Vehicle.Type.SCOOTER, Vehicle.Type.EBIKE)

    override fun getVehicleTypes(): Single<List<Vehicle.Type>> {
        return zoneConfigProvider.observeZoneState()
            .map { zoneConfigResult: ZoneConfigResult ->
                when (val result = zoneConfigResult) {
                    // While the zone config is loading, only the two defaults are returned.
                    ZoneConfigResult.ZoneConfigLoading -> getSelectedVehicleTypes()
                    is ZoneConfigResult.Success -> {
                        // The schedule is computed once against the current time; when
                        // shutDownEnabled is true, the filter below drops every zone type and
                        // leaves just the defaults.
                        val shutdownResult = result.zoneConfig.computeShutdown()
                        // Only types that are neither shut down themselves nor in a shut down zone are added
                        val availableTypes = result.zoneConfig.availableVehicleTypes
                            .filter { !it.temporaryShutdown && !shutdownResult.shutDownEnabled }
                            .map { it.id }

                        // union keeps the defaults first and drops duplicates: defaults [SCOOTER,
                        // EBIKE] with zone types [EBIKE, X] give [SCOOTER, EBIKE, X].
                        getSelectedVehicleTypes()
                            .union(availableTypes)
                            .toList()
                    }
                }
            }
    }

    override fun observeVehicleTypes(): Single<Option<List<Vehicle.Type>>> {
        return vehicleFilterDataSource.getSelectedTypesOnce()
    }

    override fun observeVehicleTypesState(): Observable<Option<List<Vehicle.Type>>> {
        return vehicleFilterDataSource.observeSelectedTypes()
    }

    override fun clearSelection(): Completable {
        return vehicleFilterDataSource.clearSelection()
    }

    override fun saveSelectedVehicleTypes(selectedVehicleTypes: List<Vehicle.Type>): Completable {
        return vehicleFilterDataSource.selectTypes(selectedVehicleTypes)
    }

    /**
     * True only when the zone state is Success and more than one type is available;
     * getVehicleTypes calls observeZoneState a second time, apart from the first zip source.
     */
    override fun observeSelectionEnabled(): Single<Boolean> {
        return Singles.zip(
            zoneConfigProvider.observeZoneState(),
            getVehicleTypes()
        )
            .map { (zoneConfigResult, vehicleTypes) ->
                zoneConfigResult is ZoneConfigResult.Success && vehicleTypes.size > 1
            }
    }

    override fun observeFilterItems(): Single<List<VehicleFilterItem>> {
        return Singles.zip(
            observeVehicleTypes(),
            getVehicleTypes()
        )
            .map { (selectedFilter, availableFilterItems) ->
                val types = when (selectedFilter) {
                    // With no saved selection, every available type counts as selected.
                    None -> availableFilterItems
                    is Some -> selectedFilter.value
                }
                // Items follow the available list, so saved types outside it are dropped:
                // available [SCOOTER, EBIKE] with saved [EBIKE] gives SCOOTER unchecked and EBIKE
                // checked.
                availableFilterItems.map { VehicleFilterItem(it, types.contains(it)) }
            }
    }

    private fun ZoneConfig.computeShutdown(): ShutdownScheduler.ScheduledShutdown {
        return scheduledShutdownUtil.computeSchedule(
            shutdownEnabled = shutdownEnabled,
            shutdownTime = shutdownTime,
            wakeupEnabled = wakeupEnabled,
            wakeupStartTime = wakeupStartTime,
            userTime = timeDataSource.now()
        )
    }
}
