/*
 * Binds AuthRepository to a FirebaseAuthRepository whose constructor argument comes from get().
 */
package app.di19

import app.auth2.AuthRepository
import app.auth2.FirebaseAuthRepository
import ur0.Module
import koin.scope.module

val appModule: Module = module {
    factory<AuthRepository> {
        FirebaseAuthRepository(
            get()
        )
    }

}
