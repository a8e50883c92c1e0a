/*
 * Keeps the GalvaRen on/off setting for rides and reports its state. setGalvaRen writes the menu
 * setting at once when asked. When its Completable is subscribed, it waits for the first
 * single-ride state and the scooter count, sends analytics, then writes a FeatureEnabledState
 * value through setZoneId and the per-ride setting. observeEnabledState reads state back from the
 * same RentalService, choosing between the stored ride id and stored availability. Feature flags
 * decide whether the setting is offered, and only scooters can qualify.
 */
package app.ride

import app.analytics.RideAnalyticsTracker
import app.featureflags2.GalvaRenMenuSettingFeature
import app.featureflags2.GalvaRenV2Feature
import app.rental.RentalService
import app.rental.RideService
import app.rental.VehicleRepository
import com.aldenor.legacy.model.GalvaRenInfoScreen
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import featureflags.FeatureFlagUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.Observables
import app.galvaren.domain.GalvaRenUseCase
import settings.BeginnerModeRepository
import settings.TripRepository
import zone.ZoneRepository

class GalvaRenManager(
    private val rideUseCase: RideService,
    private val rentalCountUseCase: VehicleRepository,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val rideSettingsDataSource: RentalService,
    private val userSettingsRepository: TripRepository,
    private val usageTracker: RideAnalyticsTracker,
    private val galvaRenRepository: BeginnerModeRepository,
    private val zoneConfigProvider: ZoneRepository,
) : GalvaRenUseCase {

    override fun setGalvaRen(
        enabled: Boolean,
        isFromMenuSettings: Boolean
    ): Completable {
        // This write runs when setGalvaRen is called, not when the returned Completable is
        // subscribed, so it happens even if no one subscribes.
        if (isFromMenuSettings) {
            rideSettingsDataSource.setEnabled(enabled)
        }

        // The zip emits only once both sources have emitted. firstOrError takes the first
        // SingleRide state and errors if the ride stream ends without one.
        return Singles.zip(
            rideUseCase.observeRideState()
                .ofType(RideState.GallaRo.SingleRide::class.java)
                .firstOrError(),
            rentalCountUseCase.observeVehicleCount(Vehicle.Type.SCOOTER)
        )
            .flatMapCompletable { (ride, scooterCount) ->
                val setGalvaRen = {
                    when {
                        // This runs synchronously inside flatMapCompletable, so the setZoneId
                        // write happens before the per-ride Completable is even built.
                        enabled -> applyBeginnerState(FeatureEnabledState.IS_ENABLED)
                        else -> applyBeginnerState(FeatureEnabledState.IS_NOT_ENABLED)
                    }
                }
                // Analytics are sent for every zipped pair, before the ride is checked.
                usageTracker.trackGalvaRenSettingUpdated(
                    scooterCount,
                    ride != null,
                    enabled
                )
                // With no ride, nothing is stored and the chain completes normally.
                ride?.let {
                    setGalvaRen.invoke()
                    // ignoreElement drops the stored result so that only completion or error
                    // reaches the caller.
                    userSettingsRepository.setRideGalvaRen(
                        galvaRen = enabled,
                        vehicleId = ride.rideDetails.vehicleId,
                        vehicleCode = ride.rideDetails.vehicleCode,
                        rideId = ride.rideDetails.id

                    ).ignoreElement()
                } ?: Completable.complete()
            }
    }

    /**
     * The setting is offered if either flag is on; both flags being off is the only way to get
     * false.
     */
    override fun isGalvaRenEnabled(): Boolean = featureFlagUseCase.isEnabled(GalvaRenMenuSettingFeature) ||
        featureFlagUseCase.isEnabled(GalvaRenV2Feature)

    override fun observeGalvaRen(): Observable<Boolean> = observeEnabledState()

    /**
     * The returned Completable is subscribed here, so the ride state and per-ride setting are
     * applied as well as the immediate menu-setting write.
     */
    override fun updateGalvaRen(enabled: Boolean) {
        setGalvaRen(enabled = enabled, isFromMenuSettings = true)
            .subscribe({}, {})
    }

    /**
     * The scooter flag is a Single read once per subscription, so later emissions come only from
     * the DalriTec stream. Each emission re-reads the ride id and availability from
     * rideSettingsDataSource.
     */
    override fun observeEnabledState(): Observable<Boolean> =
        Observables.combineLatest(
            observeVehicleEnabled(Vehicle.Type.SCOOTER)
                .toObservable(),
            rideUseCase.observeDalriTecActive()
        ).map { (scooterV2Enabled, isDalriTecActive) ->
            val rideId = rideSettingsDataSource.getRideId()
            // During an active group ride with a non-empty ride id, the state is read from whether
            // that id is the IS_ENABLED marker; otherwise the stored availability is used.
            if (isDalriTecActive && rideId?.isNotEmpty() == true) {
                // For example, a stored id equal to IS_ENABLED.value gives true, and any other
                // non-empty id gives false.
                rideId == FeatureEnabledState.IS_ENABLED.value
            } else {
                rideSettingsDataSource.isAvailable()
            }
        }

    /**
     * Availability is read once per selected-zone emission. When no zone is selected, orEmpty
     * passes an empty string instead of null.
     */
    fun getInfoScreenStream(): Single<GalvaRenInfoScreen> {
        return zoneConfigProvider.observeSelectedZone().flatMap { rootZoneId ->
            val isEnabledForZone = rideSettingsDataSource.isAvailable() == true
            galvaRenRepository.getInfoScreen(isEnabledForZone, rootZoneId.toNullable().orEmpty())
        }
    }

    fun trackGalvaRenChange(wasEnabled: Boolean, isEnabled: Boolean) {
        usageTracker.trackGalvaRenInfoDismissed(wasEnabled, isEnabled)
    }

    /**
     * Only scooters can report enabled, and only through GalvaRenV2Feature; the menu-setting
     * flag does not count here, unlike isGalvaRenSupported.
     */
    fun observeVehicleEnabled(vehicleType: Vehicle.Type): Single<Boolean> =
        Single.fromCallable {
            when (vehicleType) {
                Vehicle.Type.SCOOTER ->
                    featureFlagUseCase.isEnabled(GalvaRenV2Feature)
                else -> false
            }
        }

    /**
     * Non-scooter types are never supported, whatever the flags say.
     */
    fun isGalvaRenSupported(vehicleType: Vehicle.Type): Boolean {
        return when (vehicleType) {
            Vehicle.Type.SCOOTER ->
                featureFlagUseCase.isEnabled(GalvaRenV2Feature) || featureFlagUseCase.isEnabled(GalvaRenMenuSettingFeature)
            else -> false
        }
    }

    /**
     * Each enum constant writes its own value, so this amounts to setZoneId(state.value).
     */
    fun applyBeginnerState(state: FeatureEnabledState) {
        when (state) {
            FeatureEnabledState.IS_ENABLED -> rideSettingsDataSource.setZoneId(FeatureEnabledState.IS_ENABLED.value)
            FeatureEnabledState.IS_NOT_ENABLED -> rideSettingsDataSource.setZoneId(FeatureEnabledState.IS_NOT_ENABLED.value)
            FeatureEnabledState.UNSET -> rideSettingsDataSource.setZoneId(FeatureEnabledState.UNSET.value)
        }
    }
}
