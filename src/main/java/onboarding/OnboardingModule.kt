package onboarding

import app.email.EmailLinkStore
import app.email.SharedPrefsEmailLinkStore
import app.onboarding.converter.Source
import app.onboarding.usecase.GetOnboardingStateUseCase
import app.onboarding.usecase.GetOnboardingStateUseCaseImpl
import app.onboarding.usecase.NotificationPermissionCheck
import app.onboarding.usecase.NotificationPermissionCheckImpl
import app.onboarding.usecase.OnboardingCompletedUseCase
import app.onboarding.usecase.OnboardingCompletedUseCaseImpl
import app.onboarding.usecase.VehicleDetailsFlowSource
import app.onboarding.usecase.VehicleDetailsMapper
import app.onboarding.usecase.VehicleDetailsMapperImpl
import app.onboarding.usecase.VehicleSelectionUseCaseImpl
import app.onboarding.usecase.VehicleSelectionWriter
import app.onboarding.usecase.VehicleSelectionWriterImpl
import app.vehicle.state2.NotificationFlagStore
import app.vehicle.state2.VehicleEventBus
import app.vehicle.state2.VehicleEvents
import com.aldenor.app.ui.splash.SplashActivityViewModel
import com.aldenor.app.ui.splash.SplashViewModel
import com.aldenor.onboarding.ui.OnboardingViewModel
import email.link.SaveRetrieveEmailUseCase
import email.signup.EmailWithLinkGateway
import org.koin.dsl.module

/**
 * The onboarding feature's bindings, loaded by KoinStarter: the launcher's view models (the splash
 * activity reads deep links through DeepLinkActions only once one arrives), the store of the email
 * a sign-in link was sent to, the use cases that decide the next onboarding step, and the onboarding
 * container's view model with the vehicle picked before sign-up (one shared bus of vehicle events). Its dismiss
 * listener is OnboardingContractImpl, which is bound once that class is in the build.
 */
val onboardingModule = module {
    factory { SplashViewModel(get()) }
    factory { SplashActivityViewModel(inject(), get()) }
    factory<EmailLinkStore> { SharedPrefsEmailLinkStore(get()) }
    factory<SaveRetrieveEmailUseCase> { EmailWithLinkGateway(get()) }
    factory<NotificationPermissionCheck> { NotificationPermissionCheckImpl(NotificationFlagStore(get())) }
    factory<GetOnboardingStateUseCase> { GetOnboardingStateUseCaseImpl(get(), get(), get(), get(), get(), get()) }
    factory<OnboardingCompletedUseCase> { OnboardingCompletedUseCaseImpl(get(), get()) }
    single<VehicleEvents> { VehicleEventBus() }
    factory<VehicleSelectionWriter> { VehicleSelectionWriterImpl(get()) }
    factory { Source(get()) }
    factory<VehicleDetailsMapper> { VehicleDetailsMapperImpl(get()) }
    factory<VehicleDetailsFlowSource> { VehicleSelectionUseCaseImpl(get(), get(), get()) }
    factory { OnboardingViewModel(get(), get(), get(), get()) }
}
