/*
 * Registers the auth bindings as Koin singletons, each built once and shared. Two different
 * AuthRepository types are bound, one from each package, and each get() is filled by type from the
 * loaded bindings.
 */
package auth

import app.auth.phone.PhoneAuthRepository
import app.auth2.AuthRepository
import app.auth2.FirebaseAuthRepository
import applifecycle.TopActivityProvider
import firestore.DocumentProvider
import firestore.FirestoreDocumentProvider
import org.koin.dsl.module
import userdata.FirestoreUserDataSource

/**
 * The auth feature's bindings: sign-in through the auth SDK, and the signed-in user's documents.
 */
val authModule = module {
    single { TopActivityProvider() }
    single<AuthRepository> { FirebaseAuthRepository(get()) }
    single { PhoneAuthRepository(get(), get()) }
    single<app.auth3.AuthRepository> { app.auth.FirebaseAuthRepository(get(), get()) }
    single<DocumentProvider> { FirestoreDocumentProvider() }
    single { FirestoreUserDataSource(get(), get()) }
}
