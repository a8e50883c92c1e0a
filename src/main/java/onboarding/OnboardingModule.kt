package onboarding

import com.aldenor.app.ui.splash.SplashActivityViewModel
import com.aldenor.app.ui.splash.SplashViewModel
import org.koin.dsl.module

/**
 * The onboarding feature's bindings. KoinStarter loads it. The launcher's view models: the splash
 * activity reads deep links through DeepLinkActions only once one arrives.
 */
val onboardingModule = module {
    factory { SplashViewModel(get()) }
    factory { SplashActivityViewModel(inject(), get()) }
}
