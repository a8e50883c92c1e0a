/*
 * Declares one Koin module that wires view models, use cases, trackers and coordinators into the
 * dependency graph. Every entry is a factory, so each lookup builds a fresh object that no other
 * consumer shares, and dependencies are resolved when an object is requested.
 */
package app.modules

import app.logout.ActionViewModel
import account.DeletionCoordinator
import account.DeletionListener
import app.logout.LogoutUseCaseImpl
import action.ActionContract
import buttons.ButtonStateColorsContract
import listing.ListCoordinator
import logout.LogoutUseCase
import org.koin.dsl.module
import sidebar.ButtonStateColors
import sidebar.ListRepository
import sidebar.SidebarViewModel
import app.sidebar.EmailVerificationEvents
import app.sidebar.EmailVerificationTracker
import tracking.LogoutPresenterImpl
import app.sidebar.SidebarEvents
import app.sidebar.SidebarTracker
import verifyemail.VerifyEmailViewModel

object AppModules {

    /**
     * A typed factory<T> binds the implementation to that interface, so consumers asking for the
     * interface receive it, but the concrete class is not registered under its own type.
     */
    val appModule = module {
        factory<ButtonStateColorsContract> { ButtonStateColors() }
        // Each bare get() is matched by the constructor parameter's type, and Koin throws at
        // request time if no definition fits.
        factory { ActionViewModel(get(), get(), get(), get(), get()) }
        factory<ActionContract> { LogoutPresenterImpl() }
        factory<EmailVerificationEvents> { EmailVerificationTracker() }
        factory<SidebarEvents> { SidebarTracker() }
        factory<LogoutUseCase> { LogoutUseCaseImpl(
            prefs = get(),
            walletDataSource = get(),
            googleSignInClient = get(),
            authRepository = get(),
            zoneRepository = get(),
            configurationRefresher = get(),
            rideUseCase = get(),
            schedulerProvider = get(),
            intercomHelper = get(),
            customerUseCase = get(),
            dispatchers = get(),
            appStartupInitializer = get()
        ) }
        // verifyEmailViewModel comes from the factory below, so each SidebarViewModel receives its
        // own new instance.
        factory { SidebarViewModel(
            resourceProvider = get(),
            customerUseCase = get(),
            sidebarEvents = get(),
            emailVerificationEvents = get(),
            deepLinkRepository = get(),
            verifyEmailViewModel = get()
        ) }
        factory { VerifyEmailViewModel(
            verificationEvents = get()
        ) }
        factory {
            ListRepository()
        }
        factory {
            ListCoordinator(get(), get(), get())
        }
        factory<DeletionListener> { DeletionCoordinator(get(), get()) }
    }
}
