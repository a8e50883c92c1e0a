/*
 * Registers a single shared AuthRepository backed by FirebaseAuthRepository, while a new
 * PhoneAuthRepository is built on each request.
 */
package koin

import auth.AuthRepository
import app.auth.FirebaseAuthRepository
import org.koin.dsl.module
import app.auth.phone.PhoneAuthRepository

val module = module {
    single<AuthRepository> {
        FirebaseAuthRepository(
            phoneAuthRepository = get(),
            signupAnalyticsTracker = get(),
        )
    }

    factory { PhoneAuthRepository(get(), get()) }
}
