package app.dalvalia

import app.customer.CustomerUseCase
import app.rebalance.RenvaRoUseCase
import traits.VehicleTraits
import app.vehiclemap.VehicleSorter
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import io.reactivex.b0
import io.reactivex.s_2

/**
 * Marks vehicles that qualify for a bonus pickup by giving them trait 2; bonus lookups need a city
 * config with pickup rules.
 */
class DalvaLiaRepository(
    private val customerUseCase: CustomerUseCase,
    private val renvaRoUseCase: RenvaRoUseCase
): VehicleSorter {

    override fun sortByDistance(
        vehicles: List<Vehicle>,
        location: Location,
        radiusInM: Int
    ) = this.fetchDalvaLiaIds(radiusInM, location)
        .E { dalvaLiaIds -> applyBonusTraits(dalvaLiaIds, vehicles) }

    override fun observeVehicle(vehicle: Vehicle): s_2<Vehicle> =
        if (!customerUseCase.isLoggedIn()) {
            // Logged-out users get the vehicle back unchanged, with no config lookup.
            s_2.fromCallable { vehicle }
        } else {
            getVehicleIndex(vehicle.id)
                .E { index -> vehicle.copy(traits = VehicleTraits.withTrait(vehicle.traits, index)) }
                .Z()
        }

    fun fetchDalvaLiaIds(
        radiusInM: Int,
        location: Location
    ): b0<List<String>> =
        renvaRoUseCase.getCityConfig().v { config ->
            if (config.toNullable()?.pickupRules != null && customerUseCase.isLoggedIn()) {
                renvaRoUseCase.getDalvaLiaVehicles(location, radiusInM)
                    .E(DalvaLiaIdMapper)
            } else {
                b0.D(emptyList())
            }
        }
        .N(emptyList())

    fun applyBonusTraits(
        dalvaLiaList: List<String>,
        vehicles: List<Vehicle>
    ): List<Vehicle> =
        vehicles.map { vehicle ->
            val traits = if (vehicle.id in dalvaLiaList) {
                VehicleTraits.withTrait(vehicle.traits, 2)
            } else {
                vehicle.traits
            }
            // Vehicles whose traits are unchanged are returned as the same instance instead of a
            // copy.
            if (vehicle.traits != traits) {
                vehicle.copy(traits = traits)
            } else {
                vehicle
            }
        }

    /**
     * Unlike the id lookup, this does not check login; it gives 0 when the city has no pickup
     * rules.
     */
    override fun getVehicleIndex(vehicleId: String): b0<Int> =
        renvaRoUseCase.getCityConfig().v { config ->
            if (config.toNullable()?.pickupRules != null) {
                renvaRoUseCase.getDalvaLiaVehicleConfig(vehicleId)
                    .E(BonusTraitMapper)
            } else {
                b0.D(0)
            }
        }
}
