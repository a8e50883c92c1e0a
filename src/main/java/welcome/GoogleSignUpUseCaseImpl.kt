/*
 * Signs in with a Google payload through the SSO use case on the IO dispatcher and returns that
 * SSO result unchanged. After a successful login it clears the zone cache and refreshes the
 * customer, and any exception thrown by that follow-up is only logged, so it never alters the
 * returned result.
 */
package welcome

import app.coroutines.CoroutineDispatchers
import app.coroutines.singleToSuspendable
import app.result.TierResult
import app.result.isSuccess
import app.customer.CustomerUseCase
import login.SignInData
import sso.SsoResult
import kotlinx.coroutines.withContext
import app.logging.Logger
import sso.SsoUseCase
import zone.ZoneRepository

internal class GoogleSignUpUseCaseImpl(
    private val ssoUseCase: SsoUseCase,
    private val customerUseCase: CustomerUseCase,
    private val zoneConfigProvider: ZoneRepository,
    private val dispatcherProvider: CoroutineDispatchers,
) : GoogleSignUpUseCase {

    override suspend fun login(
        account: SignInData.Payload,
    ): TierResult<SsoResult> = withContext(dispatcherProvider.ioDispatcher()) {
        
        val result = ssoUseCase.loginWithGoogle(account).singleToSuspendable()

        runCatching {
            // A failed login skips the cache clearing and the refresh and goes straight to the
            // return.
            if (result.isSuccess()) {
                zoneConfigProvider.clearCache()

                // first(false) yields the first emitted value, or false if the stream completes
                // empty, and the value is then discarded.
                customerUseCase.fetchCustomer().first(false).singleToSuspendable()
            }
        }.onFailure {
            Logger.logMessage("Failed to update customer: $it")
        }

        result
    }
}
