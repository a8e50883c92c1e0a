/*
 * Emits the document verification prompt config from the latest location text, selected zone and
 * ride state. Each combined emission switches to a new zone info lookup and drops the previous
 * one. The prompt stays hidden while a ride is ongoing or the feature flag is off.
 */
package app.ride

import com.aldenor.shell.model.RideState
import app.featureflags2.DocumentVerificationPromptFeature
import app.location.LocationTextSource
import app.rental.RideService
import app.schedulers.SchedulerProvider
import document.eligibility.DocumentRepository
import document.verification.VerificationPromptConfig
import featureflags.FeatureFlagUseCase
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import zone.ZoneRepository

class RideStateObserver(
    private val dataSource: DocumentRepository,
    private val locationCountryCodeRepository: LocationTextSource,
    private val zoneConfigProvider: ZoneRepository,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val rideUseCase: RideService,
    private val schedulerProvider: SchedulerProvider,
) {
    fun observeRideState(): Observable<VerificationPromptConfig> {
        // combineLatest emits only after all three sources have emitted at least once, so nothing
        // appears until location text and zone are known.
        val countryCodeObservable = locationCountryCodeRepository.getCurrentLocationText().toObservable()
        val zoneConfigObservable = zoneConfigProvider.observeSelectedZone().toObservable()
        val rideStateObservable = rideUseCase.observeRideState()
        return Observables
            .combineLatest(
                countryCodeObservable,
                zoneConfigObservable,
                rideStateObservable,
            ).switchMap {
                val countryCode = it.first
                val zoneConfig = it.second
                val rideState = it.third
                val isRideOngoing = rideState !is RideState.NoRide
                // The flag is read again on every combined emission, so a changed flag applies at
                // the next location, zone or ride state update.
                val isFeatureEnabled = featureFlagUseCase.isEnabled(DocumentVerificationPromptFeature)
                when {
                    isFeatureEnabled && !isRideOngoing -> {
                        // A failed lookup becomes a hidden config, so lookup errors do not end the
                        // outer stream.
                        dataSource
                            .getZoneInfo(
                                rootZoneId = zoneConfig.toNullable(),
                                countryCode = countryCode,
                            ).toObservable()
                            .onErrorReturnItem(VerificationPromptConfig.hidden())
                    }
                    else -> {
                        Observable.just(VerificationPromptConfig.hidden())
                    }
                }
            }.subscribeOn(schedulerProvider.ioScheduler)
    }
}
