package email.signup

import app.coroutines.CoroutineDispatchers
import app.coroutines.completableToSuspendable
import app.customer.CustomerUseCase
import app.email.SignupUseCase
import app.logging.Logger
import app.referral.ReferralUseCase
import app.result.AppResult
import app.result.isError
import com.aldenor.shell.model.Customer
import io.reactivex.b
import kotlinx.coroutines.withContext

public class SubmitEmailPersonalDetailsUseCaseImpl(
    private val customerUseCase: CustomerUseCase,
    private val personalDetailsRepository: SignupUseCase,
    private val referralUseCase: ReferralUseCase,
    private val dispatcherProvider: CoroutineDispatchers
) : CreateCustomerUseCase {

    /**
     * Returns a sign-up error unchanged; the referral step runs only after a successful sign-up.
     */
    override suspend fun execute(firstName: String?, lastName: String?): AppResult<Customer> = withContext(
        dispatcherProvider.ioDispatcher()
    ) {
        val customerData = personalDetailsRepository.signUp(firstName, lastName, null)

        if (customerData.isError()) return@withContext customerData
        // Guards the cast below; any non-error result must be Success.
        require(customerData is AppResult.Success) { "TierResult should be a success" }
        val customer = customerData.get()

        // Waits for the referral redemption and then for the customer stream to complete before
        // returning.
        submitReferralCode().d(customerUseCase.observeCustomer().ignoreElements()).completableToSuspendable()

        val success = AppResult.Success(customer)

        return@withContext success
    }

    private fun submitReferralCode(): b {
        val invitationCode = referralUseCase.referralCode()
        // An empty referral code skips redemption entirely.
        return if (invitationCode.isNotEmpty()) {
            referralUseCase
                .redeem(invitationCode)
                .C { throwable ->
                    Logger.log("Failed to submit referral code: $throwable")
                    // Redemption errors are logged and swallowed so they never fail sign-up.
                    b.h()
                }
        } else b.h()
    }
}
