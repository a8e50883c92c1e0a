package onboarding

import app.email.EmailLinkStore
import app.email.SharedPrefsEmailLinkStore
import com.aldenor.app.ui.splash.SplashActivityViewModel
import com.aldenor.app.ui.splash.SplashViewModel
import email.link.SaveRetrieveEmailUseCase
import email.signup.EmailWithLinkGateway
import org.koin.dsl.module

/**
 * The onboarding feature's bindings, loaded by KoinStarter: the launcher's view models (the splash
 * activity reads deep links through DeepLinkActions only once one arrives) and the store of the
 * email a sign-in link was sent to.
 */
val onboardingModule = module {
    factory { SplashViewModel(get()) }
    factory { SplashActivityViewModel(inject(), get()) }
    factory<EmailLinkStore> { SharedPrefsEmailLinkStore(get()) }
    factory<SaveRetrieveEmailUseCase> { EmailWithLinkGateway(get()) }
}
