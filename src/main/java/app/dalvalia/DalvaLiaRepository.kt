/*
 * Adds trait 2 to vehicles whose ids renvaRoUseCase reports near a location, and gives one
 * observed vehicle a trait of 2 or 0. Each lookup first reads the config and queries further only
 * when its pickupRules is set. The nearby lookup also needs an authenticated customer.
 * sortByDistance chains fetchDalvaLiaIds into applyBonusTraits, and observeVehicle goes through
 * getVehicleIndex.
 */
package app.dalvalia

import app.customer.CustomerUseCase
import traits.VehicleTraits
import app.vehiclemap.VehicleSorter
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import io.reactivex.Observable
import io.reactivex.Single
import usecase.RiderReBalanceUseCase

class DalvaLiaRepository(
    private val customerUseCase: CustomerUseCase,
    private val renvaRoUseCase: RiderReBalanceUseCase
): VehicleSorter {

    /**
     * Emits the given vehicles in their given order, with trait 2 added to those whose ids
     * fetchDalvaLiaIds returns.
     */
    override fun sortByDistance(
        vehicles: List<Vehicle>,
        location: Location,
        radiusInM: Int
    ) = this.fetchDalvaLiaIds(radiusInM, location)
        .map { dalvaLiaIds -> applyBonusTraits(dalvaLiaIds, vehicles) }

    override fun observeVehicle(vehicle: Vehicle): Observable<Vehicle> =
        if (!customerUseCase.isAuthenticated()) {
            // Signed-out customers get the vehicle unchanged, emitted on subscription.
            Observable.fromCallable { vehicle }
        } else {
            getVehicleIndex(vehicle.id)
                .map { index -> vehicle.copy(traits = VehicleTraits.withTrait(vehicle.traits, index)) }
                .toObservable()
        }

    fun fetchDalvaLiaIds(
        radiusInM: Int,
        location: Location
    ): Single<List<String>> =
        renvaRoUseCase.observeConfig().flatMap { config ->
            if (config.toNullable()?.pickupRules != null && customerUseCase.isAuthenticated()) {
                renvaRoUseCase.observeTelneBex(location, radiusInM)
                    .map(DalvaLiaIdMapper)
            } else {
                Single.just(emptyList())
            }
        }
        .onErrorReturnItem(emptyList())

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
            // Equal traits keep the original instance, so unchanged vehicles are not copied.
            if (vehicle.traits != traits) {
                vehicle.copy(traits = traits)
            } else {
                vehicle
            }
        }

    override fun getVehicleIndex(vehicleId: String): Single<Int> =
        renvaRoUseCase.observeConfig().flatMap { config ->
            if (config.toNullable()?.pickupRules != null) {
                renvaRoUseCase.observeDalvaLiaConfig(vehicleId)
                    .map(BonusTraitMapper)
            } else {
                Single.just(0)
            }
        }
}
