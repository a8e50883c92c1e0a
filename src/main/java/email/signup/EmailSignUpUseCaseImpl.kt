/*
 * Signs in with an email-link credential, then refreshes the customer, runs the privacy
 * observeRationale step and clears the stored email-link deep link. It reports whether the
 * customer is signed in. Everything runs as one Rx chain on the IO dispatcher and is turned into a
 * TierResult by singleToSuspendable. The customer fetch is deferred, so it starts only after
 * sign-in completes.
 */
package email.signup

import app.auth2.AuthRepository
import app.auth3.VerifiedCredential
import app.coroutines.CoroutineDispatchers
import app.coroutines.singleToSuspendable
import app.customer.CustomerUseCase
import app.permission.PermissionRepository
import app.result.Localization
import app.result.TierResult
import deeplink.DeepLinkActions
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.withContext

public class EmailSignUpUseCaseImpl(
    private val privacyPolicyUseCase: PermissionRepository,
    private val deepLinkUseCase: DeepLinkActions,
    private val firebaseAuthenticationWrapper: AuthRepository,
    private val customerUseCase: CustomerUseCase,
    private val localeUtils: Localization,
    private val dispatcherProvider: CoroutineDispatchers
) : SendSignUpLinkUseCase {

    override suspend fun execute(email: String, emailLink: String): TierResult<Boolean> =
        withContext(dispatcherProvider.ioDispatcher()) {
            // getEmailLinkCredential runs inside the create lambda, so it runs on subscription. An
            // exception it throws becomes the Single's error.
            Single.create<VerifiedCredential> { emitter ->
                emitter.onSuccess(firebaseAuthenticationWrapper.getEmailLinkCredential(email, emailLink))
            }.flatMapCompletable { credential ->
                linkCredential(credential)
            }.andThen(
                Observable.defer { customerUseCase.fetchCustomer(true) }
                    .flatMapCompletable {
                        // Runs for each customer emission. The deep link is cleared only after
                        // observeRationale completes.
                        privacyPolicyUseCase.observeRationale()
                            .andThen(Completable.fromAction { deepLinkUseCase.setEmailWithLinkDeepLink(null) })
                    }
                    .andThen(customerUseCase.observeSignedIn().first(false))
            ).singleToSuspendable()
        }

    private fun linkCredential(credential: VerifiedCredential): Completable =
        firebaseAuthenticationWrapper.signIn(credential)
}
