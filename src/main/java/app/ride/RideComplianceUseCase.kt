/*
 * Classifies a finished ride trip's compliance and loads the trip with compliance data that
 * depends on feature flags. Each flag check needs the rollout flag plus one value of
 * AfterRideComplianceFeature. fetchRideTrip requests sidewalk and tandem data only for scooters
 * and sets the map display flag on the loaded trip.
 */
package app.ride

import com.mapbox.geojson.LineString
import com.aldenor.legacy.model.RideTrip
import com.aldenor.shell.model.RentalSummaryInfo
import com.aldenor.shell.model.Vehicle
import app.featureflags2.AfterRideComplianceFeature
import featureflags.FeatureFlagUseCase
import io.reactivex.Single
import app.repository.RideTripRepository

class RideComplianceUseCase(
    private val rideTripRepository: RideTripRepository,
    private val featureFlagUseCase: FeatureFlagUseCase,
) {
    enum class ComplianceStatus {
        NONE,
        COMPLIANT,
        SIDEWALK,
        TANDEM,
    }

    fun classifyRiding(rideTrip: RideTrip): ComplianceStatus {
        val sidewalkRidingCoordinates: List<LineString>? = rideTrip.sidewalkRidingCoordinates
        val tandemRidingDetected: Boolean? = rideTrip.tandemRidingDetected

        // Tandem wins over sidewalk: tandem true with coordinates gives TANDEM; tandem false with
        // an empty list gives COMPLIANT; tandem null with a non-empty list gives SIDEWALK; both
        // null gives NONE.
        return when {
            (tandemRidingDetected == null && sidewalkRidingCoordinates == null) -> ComplianceStatus.NONE
            (tandemRidingDetected == true) -> ComplianceStatus.TANDEM
            (sidewalkRidingCoordinates.isNullOrEmpty()) -> ComplianceStatus.COMPLIANT
            else -> ComplianceStatus.SIDEWALK
        }
    }

    fun fetchRideTrip(rentalSummaryInfo: RentalSummaryInfo): Single<RideTrip> {
        // A null vehicle makes the type check false, so neither kind of data is requested.
        val getSidewalkData = isScooterComplianceEnabled() && rentalSummaryInfo.vehicle?.type == Vehicle.Type.SCOOTER
        // Tandem data depends on isSidewalkCheckEnabled, which reads the tandem flag value.
        val getTandemRidingData = isSidewalkCheckEnabled() && rentalSummaryInfo.vehicle?.type == Vehicle.Type.SCOOTER
        return rideTripRepository
            .getRideTrip(rentalSummaryInfo.id, getSidewalkData, getTandemRidingData)
            .map { compliance -> compliance.copy(showSidewalkRidingOnMap = isTandemCheckEnabled()) }
    }

    fun isComplianceRolloutEnabled(): Boolean = featureFlagUseCase.isEnabled(AfterRideComplianceFeature)

    /**
     * The elvis binds before &&, so a null flag value counts as false, and the value is read only
     * when the rollout flag is on.
     */
    fun isScooterComplianceEnabled(): Boolean =
        isComplianceRolloutEnabled() &&
            featureFlagUseCase.getFlagValue(AfterRideComplianceFeature, AfterRideComplianceFeature.sidewalk) ?: false

    fun isTandemCheckEnabled(): Boolean =
        isComplianceRolloutEnabled() &&
            featureFlagUseCase.getFlagValue(AfterRideComplianceFeature, AfterRideComplianceFeature.sidewalkOnMap) ?: false

    fun isSidewalkCheckEnabled(): Boolean =
        isComplianceRolloutEnabled() &&
            featureFlagUseCase.getFlagValue(AfterRideComplianceFeature, AfterRideComplianceFeature.tandem) ?: false
}
