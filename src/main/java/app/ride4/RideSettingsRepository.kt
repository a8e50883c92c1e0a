/*
 * Links the zone selected in ZoneRepository to the rental counts kept by a RentalService:
 * lockVehicle records one more rental, and the other methods read counts back. An absent zone id
 * is passed on as an empty string, so lockVehicle and observeVehicleCount always pass a non-null
 * zone id.
 */
package app.ride4

import app.errors.ApiErrorCode
import app.rental.RentalService
import app.rental.VehicleRepository
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.network.api.dto.ApiError
import io.reactivex.Completable
import io.reactivex.Single
import zone.ZoneRepository

class RideSettingsRepository constructor(
    private val rideSettingsDataSource: RentalService,
    private val zoneConfigProvider: ZoneRepository,
    private val schedulerProvider: SchedulerProvider
) : VehicleRepository {

    override fun lockVehicle(vehicleType: Vehicle.Type): Completable =
        zoneConfigProvider.observeSelectedZone().flatMapCompletable { rootZoneId ->
            val count = rideSettingsDataSource.getRentalCount(vehicleType, rootZoneId.toNullable() ?: "")
            rideSettingsDataSource.startRental(count + 1, vehicleType, rootZoneId.toNullable() ?: "")
            Completable.complete()
        }.onErrorComplete()

    override fun observeVehicleCount(vehicleType: Vehicle.Type?): Single<Int> =
        zoneConfigProvider.observeSelectedZone().map {
            rideSettingsDataSource.getRentalCount(vehicleType, it.toNullable() ?: "")
        }.onErrorResumeNext {
            // A RootZoneNotFound API error reads as zero rentals; any other error reaches the
            // subscriber.
            if (it is ApiError && it.code == ApiErrorCode.RootZoneNotFound.code) {
                Single.just(0)
            } else {
                Single.error(it)
            }
        }
            .subscribeOn(schedulerProvider.ioScheduler)

    // If type == null then we're getting the total rides ever taken
    // If type != null then we're getting the total rides of that type
    override fun getVehicleCount(vehicleType: Vehicle.Type) =
        rideSettingsDataSource.getRentalCount(type = vehicleType)

    /**
     * With both arguments null, RideCountPreferences returns its total over every zone and vehicle
     * type.
     */
    override fun getVehicleLimit() = rideSettingsDataSource.getRentalCount(null, null)
}
