package session

import app.logout.LogoutUseCaseImpl
import org.koin.dsl.module
import usecases.LogoutUseCase

/**
 * The session feature's bindings. KoinStarter loads it; the feature's PaymentSessionStore is bound in paymentModule.
 * Log out (bound in app.modules.AppModules, which nothing loads) ends the session here.
 */
val sessionModule = module {
    factory<LogoutUseCase> {
        LogoutUseCaseImpl(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
}
