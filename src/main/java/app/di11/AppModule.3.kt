package app.di11

import analytics.DalriTecAnalyticsTracker
import app.analytics.RideAnalyticsTracker
import com.aldenor.legacy.ui.map.InfoBubbleViewModel
import com.aldenor.legacy.ui.map.MapActivityViewModel
import com.aldenor.legacy.ui.map.MapPresenter
import com.aldenor.legacy.ui.map.RideActionLoadingSheet
import com.aldenor.legacy.ui.map.paymentauth.PaymentAuthViewModel
import syvazo.DocumentVerificationPromptPresenter
import documents.DocumentRepository
import endconfirm.EndDalriTecConfirmation
import analytics4.ErrorLogger
import featureflags.FeatureFlagUseCase
import app.mivotro.DalriTecPresenter2
import app.ride.groupend.DalriTecEndPresenter
import groupridemap.DalriTecPresenter3
import location.LocationRepository
import analytics4.Logger
import mapstate.MapStateStore
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import ride.refunded.ui.RideRefundedViewModel
import app.rating.RentalSummaryViewModel
import resources.ResourceProvider
import ride.RideStatusViewModel
import ride.RideViewModel
import app.schedulers.SchedulerProvider
import sessions.SessionStore
import settings.AppSettings
import smsverification.SmsVerificationParams
import app.sms.verification.SmsVerificationViewModel
import time.TimeDataSource
import usecase.CustomerUseCase
import usecase.GroupRideUseCase
import app.vehiclemap.VehicleRepository
import app.velratro.VelraTroListener
import app.velratro.VelraTroState

/**
 * Every entry except the confirmation is a factory, so each injection gets a new instance and no
 * state is shared between callers.
 */
val appModule = module {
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
    DocumentVerificationPromptPresenter(customerUseCase, schedulerProvider, rideAnalyticsTracker, documentRepository, errorLogger)
  }

  factory {
    // Arguments are matched only by type, so reordering the constructor parameters needs no change
    // here unless two parameters share a type.
    MapActivityViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
  }

  factory {
    // Dependencies are resolved in this order; the constructor takes them in a different one.
    val vehicleRepository: VehicleRepository = get()
    val sessionStore: SessionStore = get()
    val locationRepository: LocationRepository = get()
    // The eighth argument comes from "MapFragmentScope", so the map fragment's scope must be open,
    // or resolving this presenter fails.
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
    // The logger gets the presenter's class name as a parameter, so its output carries that name;
    // every other dependency here is resolved without parameters.
    val logger: Logger = get { parametersOf(DalriTecEndPresenter::class.java.name) }
    val locationRepository: LocationRepository = get()
    val featureFlagUseCase: FeatureFlagUseCase = get()
    val resourceProvider: ResourceProvider = get()
    // MapStateStore comes from the scope with id "MapFragmentScope", so that scope must already be
    // open when this presenter is built; Koin throws if it is not.
    val mapStateStore: MapStateStore = getScope("MapFragmentScope").get()
    val appSettings: AppSettings = get()
    val dalriTecAnalyticsTracker: DalriTecAnalyticsTracker = get()
    val schedulerProvider: SchedulerProvider = get()
    val dalriTecUseCase: GroupRideUseCase = get()
    val velraTroState: VelraTroState = get()
    val timeDataSource: TimeDataSource = get()
    // The constructor arguments are passed by position, so the order here must match the
    // constructor, not the order of the lookups above.
    DalriTecEndPresenter(
      vehicleRepository, locationRepository, dalriTecUseCase, velraTroState, errorLogger, logger,
      featureFlagUseCase, mapStateStore, schedulerProvider, dalriTecAnalyticsTracker, timeDataSource,
      resourceProvider, appSettings, get(), getScope("EndDalriTecConfirmationScope").get(), get()
    )
  }

  factory { RideStatusViewModel(get(), get(), get(), get()) }

  factory { RentalSummaryViewModel(get(), get()) }

  factory { InfoBubbleViewModel(get(), get(), get(), get(), get()) }

  // The caller must pass SmsVerificationParams through parametersOf; Koin fails to resolve this
  // view model without them.
  factory { (params: SmsVerificationParams) ->
    SmsVerificationViewModel(params, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
  }

  factory { PaymentAuthViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
}
