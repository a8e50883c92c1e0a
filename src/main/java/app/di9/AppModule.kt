/*
 * Registers the onboarding feature's dependencies in a Koin module: the onboarding view model, the
 * use cases behind onboarding state and vehicle selection, and the notification-permission
 * helpers. Vehicle selection reads and writes all go through one `VehicleEvents` instance, which
 * the writer, the status use case and the flow source each receive. `OnboardingContractImpl` is
 * registered once under two interfaces. Most other bindings are factories, so each lookup builds a
 * new object.
 */
package app.di9

import com.aldenor.onboarding.ui.OnboardingViewModel
import app.coroutines.CoroutineDispatchers
import customer.CustomerUseCase
import deeplink.DeepLinkActions
import featureflags.FeatureFlagUseCase
import onboarding.OnboardingContract
import onboarding.OnboardingContractImpl
import onboarding.OnboardingDismissListener
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import app.result.SharedPreferencesManager
import app.pricing.format.PriceFormatter
import app.resources2.ResourceProvider
import settings.AppSettings
import source.Source
import app.vehicle.state2.NotificationFlag
import app.vehicle.state2.NotificationFlagStore
import app.vehicle.state2.VehicleEventBus
import app.vehicle.state2.VehicleEvents
import app.onboarding.usecase.GetCurrentZonePricingInfo
import app.onboarding.usecase.GetCurrentZonePricingInfoUseCaseImpl
import app.onboarding.usecase.GetOnboardingStateUseCase
import app.onboarding.usecase.GetOnboardingStateUseCaseImpl
import app.onboarding.usecase.NewActivationFlowUseCase
import app.onboarding.usecase.NewActivationFlowUseCaseImpl
import app.onboarding.usecase.NotificationPermissionCheck
import app.onboarding.usecase.NotificationPermissionCheckImpl
import app.onboarding.usecase.NotificationPermissionWriter
import app.onboarding.usecase.NotificationPermissionWriterImpl
import app.onboarding.usecase.OnboardingCompletedUseCase
import app.onboarding.usecase.OnboardingCompletedUseCaseImpl
import app.onboarding.usecase.SnackbarPresenter
import app.onboarding.usecase.SnackbarPresenterImpl
import app.onboarding.usecase.VehicleDetailsFlowSource
import app.onboarding.usecase.VehicleDetailsMapper
import app.onboarding.usecase.VehicleDetailsMapperImpl
import app.onboarding.usecase.VehicleSelectionStatusUseCase
import app.onboarding.usecase.VehicleSelectionStatusUseCaseImpl
import app.onboarding.usecase.VehicleSelectionUseCaseImpl
import app.onboarding.usecase.VehicleSelectionWriter
import app.onboarding.usecase.VehicleSelectionWriterImpl
import zone.ZoneDataSource

public val appModule: Module = module {
  // `binds` makes this single also resolvable as `OnboardingContract` and
  // `OnboardingDismissListener`, so both lookups return the same instance. The view model's
  // dismiss-listener lookup below depends on this.
  single<OnboardingContractImpl> { OnboardingContractImpl(get<NewActivationFlowUseCase>(), get<OnboardingCompletedUseCase>(), get<VehicleSelectionWriter>(), get<CoroutineDispatchers>()) } binds arrayOf(OnboardingContract::class, OnboardingDismissListener::class)
  // Koin's `viewModel` ties each instance to its `ViewModelStore` rather than making it a global
  // single. The constructor arguments are positional, so the dismiss listener goes third and the
  // writer fourth, whatever order the locals are resolved in.
  viewModel<OnboardingViewModel> {
    val vehicleDetailsFlowSource = get<VehicleDetailsFlowSource>()
    val getOnboardingStateUseCase = get<GetOnboardingStateUseCase>()
    val vehicleSelectionWriter = get<VehicleSelectionWriter>()
    val onboardingDismissListener = get<OnboardingDismissListener>()
    OnboardingViewModel(vehicleDetailsFlowSource, getOnboardingStateUseCase, onboardingDismissListener, vehicleSelectionWriter)
  }
  factory<NewActivationFlowUseCase> { NewActivationFlowUseCaseImpl(get<FeatureFlagUseCase>(), get<CoroutineDispatchers>()) }
  factory<OnboardingCompletedUseCase> { OnboardingCompletedUseCaseImpl(get<GetOnboardingStateUseCase>(), get<CoroutineDispatchers>()) }
  factory<VehicleDetailsMapper> { VehicleDetailsMapperImpl(get<Source>()) }
  // `VehicleDetailsFlowSource` is satisfied by `VehicleSelectionUseCaseImpl`, which is built from
  // the shared event bus, the mapper above and the dispatchers.
  factory<VehicleDetailsFlowSource> { VehicleSelectionUseCaseImpl(get<VehicleEvents>(), get<VehicleDetailsMapper>(), get<CoroutineDispatchers>()) }
  factory<GetOnboardingStateUseCase> { GetOnboardingStateUseCaseImpl(get<CustomerUseCase>(), get<VehicleSelectionRepository>(), get<DeepLinkActions>(), get<NotificationPermissionCheck>(), get<ResourceProvider>(), get<CoroutineDispatchers>()) }
  // Being a factory, each new `VehicleDetailsMapper` gets its own `Source`.
  factory<Source> { Source(get<ResourceProvider>()) }
  factory<VehicleSelectionWriter> { VehicleSelectionWriterImpl(get<VehicleEvents>()) }
  factory<VehicleSelectionStatusUseCase> { VehicleSelectionStatusUseCaseImpl(get<VehicleEvents>()) }
  // This single is the only `VehicleEvents` binding here. Each `get<VehicleEvents>()` above
  // therefore returns this same bus, so the writer and both readers work on one object.
  single<VehicleEvents> { VehicleEventBus() }
  // Both the permission check and the permission writer below resolve this factory, so each gets
  // its own `NotificationFlagStore` instance.
  factory<NotificationFlag> { NotificationFlagStore(get<SharedPreferencesManager>()) }
  factory<NotificationPermissionCheck> { NotificationPermissionCheckImpl(get<NotificationFlag>()) }
  factory<NotificationPermissionWriter> { NotificationPermissionWriterImpl(get<NotificationFlag>()) }
  // Unlike the neighbouring use cases, this is a single. It is built on first lookup and then
  // reused with the same settings, zone source and formatter.
  single<GetCurrentZonePricingInfo> { GetCurrentZonePricingInfoUseCaseImpl(get<AppSettings>(), get<ZoneDataSource>(), get<PriceFormatter>(), get<CoroutineDispatchers>()) }
  factory<SnackbarPresenter> { SnackbarPresenterImpl(get<ResourceProvider>()) }
}
