/*
 * Combines feature flags with the document API to answer vehicle-verification questions: which
 * flags are on, whether the user is eligible, which vehicle type to offer, and each document's
 * state. Calls to the API return RxJava Singles. startVerification and uploadDocument first zip
 * the current location text with the selected zone, then pass both to the API on the io scheduler.
 * Some failures become defaults (Eligible, false) so the flow can go on.
 */
package app.verification2

import featureflags.FeatureFlagUseCase
import app.location.LocationTextSource
import app.option.None
import app.option.Option
import app.option.toOption
import app.schedulers.SchedulerProvider
import app.verificationflags.LimitFlag
import app.verificationflags.PendingFlag
import app.verificationflags.VehicleFlags
import app.verificationflags.VehicleTypeFlag
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.UserEligibility
import com.aldenor.shell.model.Vehicle
import document.eligibility.DocumentRepository
import document.verification.DocumentState
import document.verification.VerificationStatus
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import retrofit2.HttpException
import vehicle.VehicleRepository
import document.verification.DocumentDetails
import zone.ZoneRepository

class DocumentVerificationRepository(
    private val documentVerificationApiDataSource: DocumentRepository,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val locationCountryCodeRepository: LocationTextSource,
    private val zoneConfigProvider: ZoneRepository,
    private val schedulerProvider: SchedulerProvider,
) : VehicleRepository {

    override fun isLimitFlagEnabled(): Boolean {
        return featureFlagUseCase.isEnabled(LimitFlag.FEATURE_LIMIT)
    }

    fun isPendingFlagEnabled(): Boolean {
        return featureFlagUseCase.isEnabled(PendingFlag.PENDING)
    }

    override fun isEnabled(): Boolean {
        return featureFlagUseCase.isEnabled(VehicleFlags.enabled())
    }

    override fun checkEligibility(vehicle: Vehicle): Single<UserEligibility> {
        // Any error yields Eligible, so a failed eligibility call lets the user proceed.
        return documentVerificationApiDataSource.getUserEligibility(vehicle.zoneId, vehicle.type)
            .onErrorReturnItem(UserEligibility.Eligible)
    }

    override fun getVehicleTypes(): Single<Option<Vehicle.Type>> {
        return if (featureFlagUseCase.isEnabled(VehicleTypeFlag.VEHICLE_TYPE)) {
            // A missing string parameter falls back to the flag's default value.
            val vehicleTypeRawValue = featureFlagUseCase.getString(
                VehicleTypeFlag.VEHICLE_TYPE,
                VehicleTypeFlag.VEHICLE_TYPE.parameter
            ) ?: VehicleTypeFlag.VEHICLE_TYPE.defaultValue()
            val vehicleType = Vehicle.Type.fromRawValue(vehicleTypeRawValue)
            // An unrecognized raw value makes fromRawValue return null, and the result is then
            // None.
            if (vehicleType == null) {
                Single.just(None)
            } else {
                // A type is offered only while the driver's licence check has not started. A
                // failed status lookup counts as not started, so the type is still offered.
                isVerificationStarted(DocumentType.DRIVERS_LICENSE).flatMap { started ->
                    when (started) {
                        true -> Single.just(None)
                        false -> Single.just(vehicleType.toOption())
                    }
                }
            }
        } else {
            Single.just(None)
        }
    }

    /**
     * A missing int parameter falls back to the flag default, and the value is then widened to
     * Long.
     */
    override fun getFeatureLimit() = (featureFlagUseCase.getInt(
        LimitFlag.FEATURE_LIMIT,
        LimitFlag.FEATURE_LIMIT.parameter
    ) ?: LimitFlag.FEATURE_LIMIT.defaultValue()).toLong()

    /**
     * Any status other than NotStarted maps to true, and any error maps to false.
     */
    fun isVerificationStarted(type: DocumentType): Single<Boolean> {
        return documentVerificationApiDataSource.getDocumentByType(type)
            .map(NotStartedFilter)
            .onErrorReturnItem(false)
    }

    private object NotStartedFilter : (DocumentState) -> Boolean {
        override fun invoke(documentState: DocumentState): Boolean =
            documentState.status != VerificationStatus.NotStarted
    }

    override fun isAvailable(): Boolean {
        return featureFlagUseCase.isEnabled(VehicleFlags.available())
    }

    fun startVerification(
        type: DocumentType,
        vehicleType: Vehicle.Type
    ): Single<DocumentState> {
        // Both sources must emit before the API call. The zone is an Option, so having no zone
        // selected passes null.
        return Singles.zip(
            locationCountryCodeRepository.getCurrentLocationText(),
            zoneConfigProvider.observeSelectedZone()
        ).flatMap { (locationCode, zone) ->
            documentVerificationApiDataSource.getDocumentForVehicle(type, vehicleType, zone.toNullable(), locationCode)
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    fun uploadDocument(type: DocumentType): Single<DocumentDetails> {
        return Singles.zip(
            locationCountryCodeRepository.getCurrentLocationText(),
            zoneConfigProvider.observeSelectedZone()
        ).flatMap { (locationCode, zone) ->
            documentVerificationApiDataSource.getDocumentDetails(type, zone.toNullable(), locationCode)
                .onErrorResumeNext { throwable ->
                    if (throwable is HttpException && throwable.code() == 409) {
                        // On HTTP 409 the stored document is cleared and uploadDocument runs again
                        // from the start, re-reading location and zone. Each further 409 repeats
                        // this.
                        documentVerificationApiDataSource.clearDocument(type)
                            .andThen(uploadDocument(type))
                    } else {
                        // Any other error reaches the subscriber unchanged.
                        Single.error(throwable)
                    }
                }
        }.subscribeOn(schedulerProvider.ioScheduler)
    }

    /**
     * Unlike isVerificationStarted, this returns the raw state and lets errors through.
     */
    override fun getDocumentStatus(type: DocumentType): Single<DocumentState> {
        return documentVerificationApiDataSource.getDocumentByType(type)
            .subscribeOn(schedulerProvider.ioScheduler)
    }
}
