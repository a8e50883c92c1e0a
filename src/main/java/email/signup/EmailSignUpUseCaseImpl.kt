package email.signup

import app.auth2.AuthRepository
import app.auth3.VerifiedCredential
import app.coroutines.CoroutineDispatchers
import app.coroutines.singleToSuspendable
import app.customer.CustomerUseCase
import app.permission.PermissionRepository
import app.result.Localization
import app.result.AppResult
import deeplink.DeepLinkActions
import io.reactivex.b
import io.reactivex.b0
import io.reactivex.c0_2
import kotlinx.coroutines.withContext

public class EmailSignUpUseCaseImpl(
    private val privacyPolicyUseCase: PermissionRepository,
    private val deepLinkUseCase: DeepLinkActions,
    private val firebaseAuthenticationWrapper: AuthRepository,
    private val customerUseCase: CustomerUseCase,
    private val localeUtils: Localization,
    private val dispatcherProvider: CoroutineDispatchers
) : SendSignUpLinkUseCase {

    /**
     * Any error in the chain ends up in the returned result rather than being thrown here.
     */
    override suspend fun execute(email: String, emailLink: String): AppResult<Boolean> =
        withContext(dispatcherProvider.ioDispatcher()) {
            // Steps run in order: build credential from the link, sign in, fetch the customer,
            // then read the first customer emission.
            b0.g { emitter: c0_2<VerifiedCredential> ->
                emitter.onSuccess(firebaseAuthenticationWrapper.getEmailLinkCredential(email, emailLink))
            }.w { credential ->
                linkCredential(credential)
            }.g(
                customerUseCase.fetchCustomer(localeUtils.currentLocale(), true)
                    .w {
                        // The stored email-link deep link is cleared only after the rationale
                        // completes, so a failure there leaves it set.
                        privacyPolicyUseCase.observeRationale()
                            .d(b.u { deepLinkUseCase.setEmailWithLinkDeepLink(null) })
                    }
                    .g(customerUseCase.observeCustomer().first(false))
            ).singleToSuspendable()
        }

    private fun linkCredential(credential: VerifiedCredential): b =
        firebaseAuthenticationWrapper.signIn(credential)
}
