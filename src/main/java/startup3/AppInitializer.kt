/*
 * Starts app-wide background work from one initialize call. It registers top-activity tracking,
 * starts feature flags, payment providers, zones, geo rules and syncs, and links app start and
 * stop events to connecting or disconnecting the vehicle session. Most calls are subscriptions
 * whose errors are only logged, so a failure in one does not stop the later steps.
 */
package startup3

import android.app.Application
import app.featureflags2.VehicleBffFeature
import app.payment.contract.PaymentContract
import app.permission.PermissionRepository
import app.result.logError
import app.result.subscribeAndForget
import app.result.subscribeNext
import app.schedulers.SchedulerProvider
import app.vehiclemap.VehicleSession
import applifecycle.AppLifecycleObserver
import applifecycle.TopActivityProvider
import app.customer.CustomerUseCase
import featureflags.FeatureFlagUseCase
import ride.map.GeoRuleRepository
import app.logging.Logger
import notification.NotificationChannelRegistry
import parkingzone.SyncTrigger
import domain.PaymentProviderUseCase
import zone.ZoneRepository

internal class AppInitializer(
    private val privacyPolicyUseCase: PermissionRepository,
    private val customerUseCase: CustomerUseCase,
    private val topActivityProvider: TopActivityProvider,
    private val notificationManager: NotificationChannelRegistry,
    private val zoneConfigProvider: ZoneRepository,
    private val paymentProviderUseCase: PaymentProviderUseCase,
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val geoRuleRepository: GeoRuleRepository,
    private val schedulerProvider: SchedulerProvider,
    private val vehicleBffContract: VehicleSession,
    private val lifecycleObserver: AppLifecycleObserver,
    private val vehicleImageFactoryContract: SyncTrigger,
    private val paymentContract: PaymentContract,
) {

    /**
     * Each call makes new subscriptions, so calling it twice makes the lifecycle handlers below
     * run twice per event.
     */
    fun initialize(context: Application) {
        topActivityProvider.register(context)

        // With forceRequest = false, init does not force a fresh request. A result of false only
        // logs a warning, and an error is logged instead of being thrown.
        featureFlagUseCase.init(forceRequest = false)
            .subscribe(
                { isValid ->
                    if (!isValid) {
                        Logger.warn("Optimizely init failed. Config is not valid.")
                    }
                },
                { error ->
                    logError(error, "Optimizely init failed.")
                }
            )

        // The privacy settings call runs only for signed-in customers, on the io scheduler. Its
        // result is ignored and a failure is only logged.
        if (customerUseCase.isAuthenticated()) {
            privacyPolicyUseCase.openSettings()
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(
                    {
                        // ignore
                    },
                    { error ->
                        logError(
                            error,
                            "The method is best effort and there is nothing we can do when it fails."
                        )
                    }
                )
        }

        // The fetch result is discarded, so nothing here waits for the providers.
        paymentProviderUseCase.fetchProviders().subscribeAndForget()

        zoneConfigProvider.observeZoneState()
            .subscribe(
                {
                    // ignore
                },
                { error ->
                    logError(
                        error,
                        "The method is best effort and there is nothing we can do when it fails."
                    )
                }
            )

        geoRuleRepository.sync()
            .subscribe(
                {
                    // ignore
                },
                { error ->
                    logError(error, "Failed to fetch geo rules.")
                }
            )

        lifecycleObserver.onStopEvents
            .subscribeNext {
                // The flag is checked on every stop event, not once at setup, so turning the flag
                // on or off takes effect from the next event.
                if (featureFlagUseCase.isEnabled(VehicleBffFeature)) {
                    vehicleBffContract.disconnect()
                }
            }

        lifecycleObserver.onStartEvents
            .subscribeNext {
                // Each start event with the flag on makes a new connect subscription on the io
                // scheduler. A connect error is logged, and the next start event tries again.
                if (featureFlagUseCase.isEnabled(VehicleBffFeature)) {
                    vehicleBffContract.connect()
                        .subscribeOn(schedulerProvider.ioScheduler)
                        .subscribe(
                            {
                                // ignore
                            },
                            { error ->
                                logError(error, "Failed to initialize vehicle BFF.")
                            }
                        )
                }
            }

        notificationManager.registerChannels()

        // The sync runs on the computation scheduler and its result is ignored.
        vehicleImageFactoryContract.sync()
            .subscribeOn(schedulerProvider.computationScheduler)
            .subscribeAndForget()

        // This runs last, right after the async work above has been started, and does not wait for
        // any of it to finish.
        paymentContract.initializeZalvoNo()
    }
}
