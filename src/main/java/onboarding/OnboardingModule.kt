package onboarding

import app.email.EmailLinkStore
import app.email.SharedPrefsEmailLinkStore
import app.onboarding.usecase.GetOnboardingStateUseCase
import app.onboarding.usecase.GetOnboardingStateUseCaseImpl
import app.onboarding.usecase.NotificationPermissionCheck
import app.onboarding.usecase.NotificationPermissionCheckImpl
import app.onboarding.usecase.OnboardingCompletedUseCase
import app.onboarding.usecase.OnboardingCompletedUseCaseImpl
import app.vehicle.state2.NotificationFlagStore
import com.aldenor.app.ui.splash.SplashActivityViewModel
import com.aldenor.app.ui.splash.SplashViewModel
import email.link.SaveRetrieveEmailUseCase
import email.signup.EmailWithLinkGateway
import org.koin.dsl.module

/**
 * The onboarding feature's bindings, loaded by KoinStarter: the launcher's view models (the splash
 * activity reads deep links through DeepLinkActions only once one arrives), the store of the email
 * a sign-in link was sent to, and the use cases that decide the next onboarding step.
 */
val onboardingModule = module {
    factory { SplashViewModel(get()) }
    factory { SplashActivityViewModel(inject(), get()) }
    factory<EmailLinkStore> { SharedPrefsEmailLinkStore(get()) }
    factory<SaveRetrieveEmailUseCase> { EmailWithLinkGateway(get()) }
    factory<NotificationPermissionCheck> { NotificationPermissionCheckImpl(NotificationFlagStore(get())) }
    factory<GetOnboardingStateUseCase> { GetOnboardingStateUseCaseImpl(get(), get(), get(), get(), get(), get()) }
    factory<OnboardingCompletedUseCase> { OnboardingCompletedUseCaseImpl(get(), get()) }
}
