package vehicle.torretix

import app.customer.CustomerUseCase
import app.location.UserLocationRepository
import app.logger.Logger
import app.option.Some
import app.result.subscribeOnIo
import location.distanceTo
import app.result.toOptionalSingle
import app.vehiclemap.VehicleRepository
import com.aldenor.app.ui.issuereport.IssueReportEntryPoint
import com.aldenor.shell.model.Vehicle
import com.aldenor.vehicledamage.datasource.VehicleTorreTixApiDataSource
import com.aldenor.vehicledamage.datasource.dto.VehicleTorreTix
import com.aldenor.vehicledamage.datasource.dto.VehicleDamageTypeDTO
import io.reactivex.Completable
import io.reactivex.Single
import vehicle.report.ReportFlowError

class TorreTixEligibility(
    private val dataSource: VehicleTorreTixApiDataSource,
    private val vehicleContract: VehicleRepository,
    private val locationUseCase: UserLocationRepository,
    private val customerUseCase: CustomerUseCase,
) {

    /**
     * Checks if a damage report can be submitted.
     *
     * @param vehicle The [Vehicle] to be checked for damage report eligibility.
     * @return A [Single] that completes with the [vehicle] if eligible and [ReportFlowError] otherwise.
     *
     */
    fun checkReportEligibility(vehicle: Vehicle): Single<Vehicle> {
        return if (customerUseCase.isAuthenticated()) {
            dataSource.fetchReportedDamages(
                24,
            ).flatMap { previouslyReportedDamages ->
                // If there are more than 3 reports --> block the user
                val rideIds = previouslyReportedDamages.groupBy { it.createdAt }
                // Reports are grouped by createdAt, so reports sharing one timestamp count once;
                // only more than three distinct timestamps fails with TooManyReportsError.
                if (rideIds.size > 3) Single.error(ReportFlowError.TooManyReportsError)
                else Single.just(vehicle)
            }
        } else {
            // An unauthenticated caller is logged but surfaced as ConnectionError, so downstream
            // it looks like a network failure rather than a login problem.
            Logger.e(IllegalStateException("Customer must be logged in for report eligibility check!"))
            Single.error(ReportFlowError.ConnectionError)
        }
    }

    /**
     * Checks the proximity of the user to the vehicle for damage report eligibility.
     *
     * @param vehicle The [Vehicle] involved in the damage report.
     * @return A [Single] that completes with the [vehicle] if the user is close enough to the vehicle,
     * or an error [Throwable] if the user is too far away.
     */
    fun checkLocationProximity(vehicle: Vehicle): Single<Vehicle> =
        locationUseCase.fetchUserLocation().flatMap {
            // toInt truncates toward zero, so a distance of 200.9 becomes 200 and passes, while
            // 201.0 fails.
            if (it.distanceTo(vehicle.location).toInt() <= 200) Single.just(vehicle)
            else Single.error(ReportFlowError.VehicleDistanceError)
        }

    /**
     * Fetches the list of vehicle damage types for a given vehicle ID.
     */
    fun fetchDamageTypes(vehicleId: String, reportEntryPoint: IssueReportEntryPoint): Single<List<VehicleDamageTypeDTO>> {
        // An empty type list is logged and turned into ConnectionError, so callers never receive
        // an empty list.
        return dataSource.fetchDamageTypes(vehicleId, damageTypeQueryKey(reportEntryPoint)).flatMap { damageTypeList ->
            if (damageTypeList.isNotEmpty()) Single.just(damageTypeList)
            else {
                Logger.e(IllegalStateException("Got an empty damage type list for vehicle: $vehicleId"))
                Single.error(ReportFlowError.ConnectionError)
            }
        }
    }

    /**
     * For example, an entry point whose key is SCAN yields CONSUMER_SCAN.
     */
    fun damageTypeQueryKey(reportEntryPoint: IssueReportEntryPoint): String =
        "CONSUMER_${reportEntryPoint.name}"

    /**
     * Retrieves a vehicle based on the provided vehicle code.
     *
     * @param vehicleCode The vehicle code used to retrieve the vehicle.
     * @return A single representing the result of the vehicle retrieval operation.
     */
    fun getVehicleByCode(vehicleCode: Int): Single<Vehicle> = vehicleContract.getVehicle(vehicleCode).subscribeOnIo().toOptionalSingle().flatMap { optionalVehicle ->
        when (optionalVehicle) {
            is Some -> Single.just(optionalVehicle.value)
            else -> Single.error(ReportFlowError.ConnectionError)
        }
    }

    /**
     * Submits a damage report
     */
    fun submitTorreTix(vehicleTorreTix: VehicleTorreTix): Completable =
        dataSource.reportDamages(vehicleTorreTix)

    companion object
}
