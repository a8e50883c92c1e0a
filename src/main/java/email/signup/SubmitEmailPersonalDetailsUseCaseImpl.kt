/*
 * Creates a customer from optional names, then submits any stored referral code and refreshes the
 * customer before returning the newly created customer. All of this runs on the IO dispatcher. A
 * failed sign-up returns its Error at once and skips the referral and refresh steps.
 */
package email.signup

import app.coroutines.CoroutineDispatchers
import app.coroutines.completableToSuspendable
import app.customer.CustomerUseCase
import app.email.SignupUseCase
import app.logging.Logger
import app.result.TierResult
import com.aldenor.shell.model.Customer
import io.reactivex.Completable
import referral.ReferralUseCase
import kotlinx.coroutines.withContext

public class SubmitEmailPersonalDetailsUseCaseImpl(
    private val customerUseCase: CustomerUseCase,
    private val personalDetailsRepository: SignupUseCase,
    private val referralUseCase: ReferralUseCase,
    private val dispatcherProvider: CoroutineDispatchers
) : CreateCustomerUseCase {

    override suspend fun execute(firstName: String?, lastName: String?): TierResult<Customer> = withContext(
        dispatcherProvider.ioDispatcher()
    ) {
        // Null names become empty strings, and the third argument is always an empty string.
        val customerData = personalDetailsRepository.signUp(firstName.orEmpty(), lastName.orEmpty(), "")

        if (customerData is TierResult.Error) return@withContext customerData
        // Error has already returned, so this only rejects any other TierResult subtype.
        require(customerData is TierResult.Success) { "TierResult should be a success" }
        val customer = requireNotNull(customerData.data)

        // The value returned here is discarded. The result is built from the sign-up customer, not
        // the refreshed one.
        submitReferralCode().andThen(customerUseCase.fetchCustomer().ignoreElements()).completableToSuspendable()

        val success = TierResult.Success(customer)

        return@withContext success
    }

    private fun submitReferralCode(): Completable {
        val invitationCode = referralUseCase.getReferralCode()
        // An empty code, such as "", skips the submission and completes at once.
        return if (invitationCode.isNotEmpty()) {
            referralUseCase
                .submitReferralCode(invitationCode)
                .onErrorResumeNext { throwable: Throwable ->
                    Logger.d("Failed to submit referral code: $throwable")
                    Completable.complete()
                }
        } else Completable.complete()
    }
}
