/*
 * On the IO dispatcher, it looks up the current customer through the SSO use case, then runs the
 * permission repository's observeRationale completable and turns its completion into a
 * TierResult<Unit>.
 */
package welcome

import app.coroutines.CoroutineDispatchers
import app.coroutines.completableToSuspendable
import app.permission.PermissionRepository
import app.result.TierResult
import kotlinx.coroutines.withContext
import sso.SsoUseCase

internal class AcceptTermsAndConditionsUseCaseImpl(
    private val privacyPolicyUseCase: PermissionRepository,
    private val dispatcherProvider: CoroutineDispatchers,
    private val ssoUseCase: SsoUseCase,
) : AcceptTermsAndConditionsUseCase {

    override suspend fun execute(): TierResult<Unit> = withContext(dispatcherProvider.ioDispatcher()) {
        ssoUseCase.currentCustomer()
            .flatMapCompletable {
                // This starts only after the customer lookup emits, and an error there propagates
                // and skips it.
                privacyPolicyUseCase.observeRationale()
            }
            .completableToSuspendable()
    }
}
