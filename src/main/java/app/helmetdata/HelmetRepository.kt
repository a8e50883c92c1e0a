/*
 * Backs the helmet feature for the rider's current single ride. `currentRide` is the shared
 * starting point: `unlock` sends the vehicle's unlock request, and `isPrivoRiaRequired` asks the
 * server whether the ride started with a helmet. A successful unlock sets an in-memory flag that
 * `observeUnlocked` and `isUnlocked` read. The onboarding and acknowledgement calls both use one
 * stored preference, and the feature switch comes from the `HELMETS` flag.
 */
package app.helmetdata

import app.customer.CustomerUseCase
import app.onboarding.OnboardingPreferences
import app.rental.RideService
import app.schedulers.SchedulerProvider
import com.aldenor.helmet.data.dto.HelmetUnlockRequestAttributes
import com.aldenor.helmet.data.dto.HelmetUnlockRequestDTO
import com.aldenor.helmet.data.dto.HelmetUnlockRequestData
import com.aldenor.app.model.FeatureToggle
import com.aldenor.helmet.data.HelmetApiDataSource
import com.aldenor.shell.model.RideState
import featureflags.FeatureFlag
import featureflags.FeatureFlagUseCase
import helmet.onboarding.HelmetUseCase
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The helmet box of the current single ride's vehicle: whether the helmet check applies, unlocking
 * the box, and whether the rider has seen the helmet onboarding.
 */
internal class HelmetRepository(
    private val apiDataSource: HelmetApiDataSource,
    private val rideService: RideService,
    private val customerUseCase: CustomerUseCase,
    private val onboardingPreferences: OnboardingPreferences,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val schedulerProvider: SchedulerProvider,
) : HelmetUseCase {

    /**
     * Starts false and is set only when an unlock completes; it lives in this instance only and is
     * never stored.
     */
    private val unlocked = AtomicBoolean(false)

    /**
     * Skips every ride state that is not a single ride and takes the first one that is; it fails
     * if the stream ends first.
     */
    private fun currentRide(): Single<RideState.GallaRo.SingleRide> =
        rideService.observeRideState()
            .filter { it is RideState.GallaRo.SingleRide }
            .map { it as RideState.GallaRo.SingleRide }
            .firstOrError()

    override fun unlock(): Completable =
        currentRide()
            .flatMapCompletable { ride ->
                val customerId = customerUseCase.getCustomer()?.firebaseId.orEmpty()
                // The request targets the ride's vehicle; its body carries the customer id and the
                // ride id.
                apiDataSource.unlockHelmet(
                    ride.rideDetails.vehicleId,
                    HelmetUnlockRequestDTO(
                        HelmetUnlockRequestData(
                            attributes = HelmetUnlockRequestAttributes(customerId, ride.rideDetails.id)
                        )
                    ),
                )
            }
            .doOnComplete { unlocked.set(true) }
            .subscribeOn(schedulerProvider.ioScheduler)

    /**
     * `fromCallable` reads the flag when subscribed, not when this Single is built.
     */
    override fun observeUnlocked(): Single<Boolean> = Single.fromCallable { unlocked.get() }

    override fun isUnlocked(): Boolean = unlocked.get()

    override fun setFinished(finished: Boolean): Completable = onboardingPreferences.saveHelmetOnboarding(finished)

    override fun observeFinished(): Single<Boolean> = onboardingPreferences.getHelmetOnboarding()

    override fun isPrivoRiaEnabled(): Single<Boolean> =
        Single.fromCallable { featureFlagUseCase.isEnabled(HelmetsFlag) }

    /**
     * Taken from the server's helmet state for the current ride: `true` only if that ride started
     * with a helmet.
     */
    override fun isPrivoRiaRequired(): Single<Boolean> =
        currentRide()
            .flatMap { apiDataSource.fetchHelmetRideState(it.rideDetails.id) }
            .map { it.hasHelmetAtStart }

    /**
     * Reads the same stored value as `observeFinished`, so finishing onboarding and acknowledging
     * the helmet are one flag.
     */
    override fun isHelmetAcknowledged(): Single<Boolean> = onboardingPreferences.getHelmetOnboarding()

    override fun setHelmetAcknowledged(acknowledged: Boolean): Completable =
        onboardingPreferences.saveHelmetOnboarding(acknowledged)

    private object HelmetsFlag : FeatureFlag(key = FeatureToggle.HELMETS)
}
