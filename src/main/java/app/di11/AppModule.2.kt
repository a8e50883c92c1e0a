package app.di11

import app.analytics.RideAnalyticsTracker
import app.mivotro.DalriTecEntryPointPresenter
import app.prinoren.DalriTecService
import app.soltetec.TorvoZaPresenter
import app.navigation5.NavigationController
import app.rating.RateMePresenter
import app.rating.RentalSummaryViewModel
import app.reservation.ReservationCardPresenter
import app.resources2.ResourceProvider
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
import rideview.RideViewModel
import label.LabelViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Registers this app's bindings into a Koin module passed in by the caller, so the same set can be
 * applied to any module instance. Every binding except the scopes and the RideTimerPresenter
 * single is a factory, so each lookup builds a new instance and none is shared between screens.
 */
object AppModule: (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<SplashPresenter>(definition = SplashViewModelFactory)

        module.factory<PhoneEnterViewModel>(definition = FraudCheckDefinition)

        module.factory<SmsVerificationViewModel>(definition = SmsVerificationViewModelFactory)

        module.factory<RegistrationTracking>(definition = RegistrationTrackingFactory)

        module.factory<RegistrationViewModel>(definition = RegistrationViewModelFactory)

        module.factory<DefaultState>(definition = DefaultStateFactory)

        module.factory<ReservationCardPresenter>(definition = DataSyncFactory)

        module.factory<MapControlsViewModel>(definition = MapViewModelDefinition)

        module.factory<QuaraVanViewModel>(definition = MapInteractorDefinition)

        module.factory<PreAuthNotificationPresenter>(definition = PreAuthNotificationPresenterFactory)

        module.factory<MapViewModel>(definition = MapFactory)

        module.factory<MapActivityViewModel>(definition = MapPresenterFactory)

        module.factory<RentalSummaryViewModel>(definition = RentalSummaryViewModelFactory)

        module.factory<RideRefundedViewModel>(definition = RideRefundedViewModelFactory)

        module.factory<RateMePresenter>(definition = RateMePresenterFactory)

        module.factory<InfoBubbleViewModel>(definition = MapControllerFactory)

        module.factory<PaymentAuthViewModel>(definition = PaymentAuthViewModelFactory)

        // Bindings declared in this scope live only as long as a scope created with the
        // "LocateMeScope" qualifier; resolving them outside such a scope fails.
        module.scope(named("LocateMeScope"), ScopeDefinitionRegistrar)

        module.factory<EmptyDependency>(definition = EmptyDependencyFactory)

        // SimpleRequest is a factory, so each get returns a separate request object rather than a
        // reused one.
        module.factory<SimpleRequest>(definition = SimpleRequestFactory)
        module.factory<RideViewModel>(definition = MapFragmentFactory)
        module.factory<RegistrationCardPresenter>(definition = MapViewModelFactory)

        module.factory<SignUpPromptPresenter>(definition = MapControllerFactory2)

        module.factory<TemporaryShutdownCardPresenter>(definition = MapRouterDefinition)

        module.factory<TorvoZaPresenter>(definition = TransferDefinition)

        module.factory<GallaRoPresenter>(definition = ReceiptDefinition)

        // Singleton; created eagerly when the module is marked for creation at start
        module.single<RideTimerPresenter>(definition = SchedulerDefinition)

        module.factory<RideErrorHandler>(definition = ConfigDefinition)

        module.factory<Provider>(definition = ProviderDefinition)

        module.factory<AfterRideSurveyViewModel>(definition = DatasourceDefinition)

        module.factory<DalriTecEntryPointPresenter>(definition = ScanDefinition)

        module.factory<GalvaRenViewModel>(definition = ListDefinition)

        // Written inline rather than through a named definition; the four dependencies are
        // resolved from the container in constructor order, so each must have a binding or
        // creation fails at lookup time.
        module.factory<RideSummary> {
            RideSummary(get<ResourceProvider>(), get<RideAnalyticsTracker>(), get<SchedulerProvider>(), get<NavigationController>())
        }

        module.factory<RideActionLoadingSheet>(definition = MapScreenFactory)

        module.factory<DocumentVerificationPromptPresenter>(definition = DocumentVerificationPromptPresenterFactory)

        module.factory<DalriTecService>(definition = DalriTecServiceFactory)
        // Same pattern as LocateMeScope: what this registrar declares exists only inside a scope
        // opened under the "EndDalriTecConfirmationScope" qualifier and is dropped when that
        // scope closes.
        module.scope(named("EndDalriTecConfirmationScope"), ScopeRegistration)

        // DalriTecEndPresenter is bound at module level, not inside the scope above, so it is a
        // fresh instance per lookup and cannot hold scope-bound objects beyond the scope's life.
        module.factory<DalriTecEndPresenter>(definition = DalriTecEndPresenterFactory)

        module.factory<RideService>(definition = RideServiceFactory)

        module.factory<LabelViewModel>(definition = SessionDependenciesFactory)

        module.factory<NotificationOnboardingViewModel>(definition = NotificationOnboardingFactory)

        // Each type is bound once here; registering the same type again in this module would clash
        // with or replace this definition depending on Koin's override setting.
        module.factory<DetailViewModel>(definition = DetailViewModelFactory)
    }
}
