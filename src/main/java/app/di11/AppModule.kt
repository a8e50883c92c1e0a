/*
 * Registers the app's Koin definitions: notification senders, Android system services, and the
 * presenters and view models for the map, ride, registration and group-ride screens. The
 * notification chain resolves in layers: NotificationManagerCompat feeds
 * NotificationChannelRegistry, which feeds NotificationDispatcher, which each notifier takes, and
 * CompositeAlertSender gathers four notifiers. Most definitions are factories, so each resolution
 * builds a fresh object graph; only the Vibrator, the AudioManager and RideTimerPresenter are
 * shared singletons. Some presenters pull objects from the scopes with ids "MapFragmentScope" and
 * "EndDalriTecConfirmationScope", so those scopes must have been created under those ids before
 * such a presenter is resolved.
 */
package app.di11

import android.content.Context
import android.media.AudioManager
import android.os.Vibrator
import alerts.CompositeAlertSender
import androidx.core.app.NotificationManagerCompat
import com.aldenor.app.ui.map.MapActivity
import deeplink.DeepLinkRepository
import app.ride.notification.ActivityProvider
import notification.NotificationChannelRegistry
import notification.NotificationDispatcher
import push.notifications.RadarExpiredNotifier
import push.notifications.RadarVehicleFoundNotifier
import push.notifications.RideZoneWarningNotifier
import push.notifications.RiderRidesCompletedNotifier
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import app.ride7.ConfigStore
import app.ride7.RadarUseCase
import app.resources2.ResourceProvider
import app.analytics.RideAnalyticsTracker
import app.mivotro.DalriTecEntryPointPresenter
import app.prinoren.DalriTecService
import app.soltetec.TorvoZaPresenter
import app.navigation5.NavigationController
import app.rating.RateMePresenter
import app.rating.RentalSummaryViewModel
import app.reservation.ReservationCardPresenter
import app.ride.error.RideErrorHandler
import app.ride.groupend.DalriTecEndPresenter
import app.ride6.GallaRoPresenter
import app.ride6.PreAuthNotificationPresenter
import app.ride6.RideSummary
import app.ride6.RideTimerPresenter
import app.schedulers.SchedulerProvider
import app.signup.RegistrationTracking
import app.sms.verification.SmsVerificationViewModel
import app.survey.AfterRideSurveyViewModel
import app.ui.galvaren.GalvaRenViewModel
import com.aldenor.legacy.ui.map.MapActivityViewModel
import com.aldenor.legacy.ui.map.MapControlsViewModel
import com.aldenor.legacy.ui.map.MapViewModel
import com.aldenor.legacy.ui.map.InfoBubbleViewModel
import com.aldenor.legacy.ui.map.RegistrationCardPresenter
import com.aldenor.legacy.ui.map.RideActionLoadingSheet
import com.aldenor.legacy.ui.map.QuaraVanViewModel
import com.aldenor.legacy.ui.map.SignUpPromptPresenter
import com.aldenor.legacy.ui.map.TemporaryShutdownCardPresenter
import com.aldenor.legacy.ui.map.paymentauth.PaymentAuthViewModel
import com.aldenor.legacy.ui.onboarding.notification.NotificationOnboardingViewModel
import com.aldenor.legacy.ui.registration.RegistrationViewModel
import com.aldenor.legacy.ui.splash.SplashPresenter
import syvazo.DocumentVerificationPromptPresenter
import provider.Provider
import detail.DetailViewModel
import registration.phoneenter.PhoneEnterViewModel
import ride.refunded.ui.RideRefundedViewModel
import rideservice.RideService
import state.DefaultState
import request.SimpleRequest
import dependency.EmptyDependency
import app.mapfragment.MapFragmentViewModel
import label.LabelViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import analytics.DalriTecAnalyticsTracker
import com.aldenor.legacy.ui.map.MapPresenter
import documents.DocumentRepository
import endconfirm.EndDalriTecConfirmation
import analytics4.ErrorLogger
import featureflags.FeatureFlagUseCase
import app.mivotro.DalriTecPresenter2
import groupridemap.DalriTecPresenter3
import location.LocationRepository
import analytics4.Logger
import mapstate.MapStateStore
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import ride.RideStatusViewModel
import ride.RideViewModel
import sessions.SessionStore
import settings.AppSettings
import smsverification.SmsVerificationParams
import time.TimeDataSource
import usecase.CustomerUseCase
import usecase.GroupRideUseCase
import app.vehiclemap.VehicleRepository
import app.velratro.VelraTroListener
import app.velratro.VelraTroState

/**
 * Definitions written in this block come first, and the closing call to AppModule then registers
 * the rest into the same module.
 */
val appModule = module {

    // The get() argument resolves the Android Context, and each resolution wraps that context in a
    // new compat manager.
    factory<NotificationManagerCompat> { NotificationManagerCompat.from(get()) }

    // The ResourceProvider type is given explicitly, and notificationManager is inferred from the
    // parameter type, so it comes from the factory just above.
    factory<NotificationChannelRegistry> {
        NotificationChannelRegistry(
            resourceProvider = get<ResourceProvider>(),
            notificationManager = get()
        )
    }

    // Because the registry is a factory, every dispatcher gets its own new registry and manager.
    factory<NotificationDispatcher> {
        NotificationDispatcher(
            context = get(),
            channelRegistry = get(),
        )
    }

    // Each notifier built here gets its own dispatcher and therefore its own registry; no notifier
    // shares them with another.
    factory<RideZoneWarningNotifier> {
        RideZoneWarningNotifier(
            context = get(),
            resourceProvider = get(),
            notificationDispatcher = get(),
        )
    }

    factory<RiderRidesCompletedNotifier> {
        RiderRidesCompletedNotifier(
            context = get(),
            resourceProvider = get(),
            notificationDispatcher = get(),
        )
    }

    // This notifier needs more than the others: it also uses the deep-link repository, the config
    // store and the radar use case.
    factory<RadarVehicleFoundNotifier> {
        RadarVehicleFoundNotifier(
            context = get(),
            resourceProvider = get(),
            notificationDispatcher = get(),
            deepLinkRepository = get<DeepLinkRepository>(),
            configStore = get<ConfigStore>(),
            radarUseCase = get<RadarUseCase>(),
        )
    }

    // The last two arguments are inferred from the parameter types, so they resolve the same
    // ConfigStore and RadarUseCase bindings that are named explicitly above.
    factory<RadarExpiredNotifier> {
        RadarExpiredNotifier(
            context = get(),
            resourceProvider = get(),
            notificationDispatcher = get(),
            radarUseCase = get(),
            configStore = get(),
        )
    }

    // Each notifier is resolved by its concrete type
    factory<CompositeAlertSender> {
        // A single resolution of the sender builds all four notifiers, so it creates four
        // dispatchers and four channel registries.
        CompositeAlertSender(
            rideZoneWarningNotifier = get<RideZoneWarningNotifier>(),
            riderRidesCompletedNotifier = get<RiderRidesCompletedNotifier>(),
            radarVehicleFoundNotifier = get<RadarVehicleFoundNotifier>(),
            radarExpiredNotifier = get<RadarExpiredNotifier>(),
        )
    }

    // single keeps one Vibrator for the life of the Koin container, and androidContext() works
    // only if Koin was started with an Android context.
    single<Vibrator> { androidContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }
    single<AudioManager> { androidContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    // The anonymous implementation always reports MapActivity as the activity class, and a new
    // object is made on each resolution.
    factory<ActivityProvider> {
        object : ActivityProvider {
            override val activityClass: Class<MapActivity> = MapActivity::class.java
        }
    }

  // Each positional get() takes its type from the matching constructor parameter, so reordering
  // parameters of different types still resolves correctly.
  factory { DalriTecPresenter2(get(), get(), get(), get(), get(), get()) }

  factory { RideActionLoadingSheet(get(), get(), get()) }

  factory { MapPresenter(get(), get(), get(), get(), get(), get()) }

  factory {
    // Dependencies are resolved in this order; the constructor takes them in a different one.
    val customerUseCase: CustomerUseCase = get()
    val schedulerProvider: SchedulerProvider = get()
    val rideAnalyticsTracker: RideAnalyticsTracker = get()
    val errorLogger: ErrorLogger = get()
    val documentRepository: DocumentRepository = get()
    // The locals are passed in constructor order, so documentRepository comes before errorLogger
    // even though errorLogger was resolved first.
    DocumentVerificationPromptPresenter(customerUseCase, schedulerProvider, rideAnalyticsTracker, documentRepository, errorLogger)
  }

  factory {
    // Every argument is resolved by its parameter type from the root scope; adding a constructor
    // parameter needs one more get() here.
    MapActivityViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
  }

  factory {
    // Dependencies are resolved in this order; the constructor takes them in a different one.
    val vehicleRepository: VehicleRepository = get()
    val sessionStore: SessionStore = get()
    val locationRepository: LocationRepository = get()
    // The eighth argument comes from the scope with id "MapFragmentScope" rather than from the
    // root scope, and every other unnamed argument resolves from the root.
    DalriTecPresenter3(
      vehicleRepository, locationRepository, sessionStore, get(), get(), get(), get(),
      getScope("MapFragmentScope").get(), get(), get(), get(), get(), get()
    )
  }

  factory {
    RideViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
  }

  // Only one EndDalriTecConfirmation exists per open scope, and the bind lets it also be resolved
  // as VelraTroListener within that scope.
  scope(named("EndDalriTecConfirmationScope")) {
    scoped { EndDalriTecConfirmation() } bind VelraTroListener::class
  }

  factory { RideRefundedViewModel(get()) }

  factory {
    // Dependencies are resolved in this order; the constructor takes them in a different one.
    val vehicleRepository: VehicleRepository = get()
    val errorLogger: ErrorLogger = get()
    // The Logger definition receives the presenter's fully qualified class name as a parameter, so
    // entries logged through it carry that name.
    val logger: Logger = get { parametersOf(DalriTecEndPresenter::class.java.name) }
    val locationRepository: LocationRepository = get()
    val featureFlagUseCase: FeatureFlagUseCase = get()
    val resourceProvider: ResourceProvider = get()
    // This MapStateStore is the one held by the "MapFragmentScope" scope, the same source
    // DalriTecPresenter3 uses, so both presenters see the same store while that scope is open.
    val mapStateStore: MapStateStore = getScope("MapFragmentScope").get()
    val appSettings: AppSettings = get()
    val dalriTecAnalyticsTracker: DalriTecAnalyticsTracker = get()
    val schedulerProvider: SchedulerProvider = get()
    val dalriTecUseCase: GroupRideUseCase = get()
    val velraTroState: VelraTroState = get()
    val timeDataSource: TimeDataSource = get()
    // The second-to-last argument is resolved inside "EndDalriTecConfirmationScope", where the
    // scoped EndDalriTecConfirmation lives, so it is available by its own type or through the
    // VelraTroListener bind; the two get() calls around it resolve from the root.
    DalriTecEndPresenter(
      vehicleRepository, locationRepository, dalriTecUseCase, velraTroState, errorLogger, logger,
      featureFlagUseCase, mapStateStore, schedulerProvider, dalriTecAnalyticsTracker, timeDataSource,
      resourceProvider, appSettings, get(), getScope("EndDalriTecConfirmationScope").get(), get()
    )
  }

  factory { RideStatusViewModel(get(), get(), get(), get()) }

  factory { RentalSummaryViewModel(get(), get()) }

  factory { InfoBubbleViewModel(get(), get(), get(), get(), get()) }

  // Callers must supply SmsVerificationParams, for example with parametersOf(params); it becomes
  // the first constructor argument, and the rest are resolved by type.
  factory { (params: SmsVerificationParams) ->
    SmsVerificationViewModel(params, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
  }

  factory { PaymentAuthViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }

  // The legacy map, registration and group-ride bindings.
  AppModule(this)
}

/**
 * Implemented as a (Module) -> Unit function, so appModule can call it on itself and add these
 * definitions to the same module.
 */
object AppModule: (Module) -> Unit {
    /**
     * Each registration passes a prebuilt definition value instead of a lambda, and the type
     * argument sets the type that value is bound under.
     */
    override fun invoke(module: Module) {
        module.factory<SplashPresenter>(definition = SplashViewModelFactory)

        module.factory<PhoneEnterViewModel>(definition = FraudCheckDefinition)

        module.factory<RegistrationTracking>(definition = RegistrationTrackingFactory)

        module.factory<RegistrationViewModel>(definition = RegistrationViewModelFactory)

        module.factory<DefaultState>(definition = DefaultStateFactory)

        module.factory<ReservationCardPresenter>(definition = DataSyncFactory)

        module.factory<MapControlsViewModel>(definition = MapViewModelDefinition)

        module.factory<QuaraVanViewModel>(definition = MapInteractorDefinition)

        module.factory<PreAuthNotificationPresenter>(definition = PreAuthNotificationPresenterFactory)

        module.factory<MapViewModel>(definition = MapFactory)

        module.factory<RateMePresenter>(definition = RateMePresenterFactory)

        // The registrar fills the definitions for "LocateMeScope"; they can be resolved only from
        // a scope created with that qualifier.
        module.scope(named("LocateMeScope"), ScopeDefinitionRegistrar)

        module.factory<EmptyDependency>(definition = EmptyDependencyFactory)

        module.factory<SimpleRequest>(definition = SimpleRequestFactory)
        module.factory<MapFragmentViewModel>(definition = MapFragmentFactory)
        module.factory<RegistrationCardPresenter>(definition = MapViewModelFactory)

        module.factory<SignUpPromptPresenter>(definition = MapControllerFactory2)

        module.factory<TemporaryShutdownCardPresenter>(definition = MapRouterDefinition)

        module.factory<TorvoZaPresenter>(definition = TransferDefinition)

        module.factory<GallaRoPresenter>(definition = ReceiptDefinition)

        // Singleton; created eagerly when the module is marked for creation at start
        module.single<RideTimerPresenter>(definition = RideTimerPresenterDefinition)

        module.factory<RideErrorHandler>(definition = ConfigDefinition)

        module.factory<Provider>(definition = ProviderDefinition)

        module.factory<AfterRideSurveyViewModel>(definition = AfterRideSurveyViewModelDefinition)

        module.factory<DalriTecEntryPointPresenter>(definition = ScanDefinition)

        module.factory<GalvaRenViewModel>(definition = ListDefinition)

        // RideSummary is the only entry in this block built from an inline lambda, and its four
        // dependencies are resolved with explicit types.
        module.factory<RideSummary> {
            RideSummary(get<ResourceProvider>(), get<RideAnalyticsTracker>(), get<SchedulerProvider>(), get<NavigationController>())
        }

        module.factory<DalriTecService>(definition = DalriTecServiceFactory)

        module.factory<RideService>(definition = RideServiceFactory)

        module.factory<LabelViewModel>(definition = SessionDependenciesFactory)

        module.factory<NotificationOnboardingViewModel>(definition = NotificationOnboardingFactory)

        module.factory<DetailViewModel>(definition = DetailViewModelFactory)
    }
}
