/*
 * Sets the customer's name from the name provider's given and family names, then submits any
 * stored referral code and returns the customer produced by the name update. A failed name update
 * ends the chain before the referral step, while a referral failure is logged and swallowed.
 */
package welcome

import app.coroutines.CoroutineDispatchers
import app.coroutines.singleToSuspendable
import app.result.TierResult
import com.aldenor.shell.model.Customer
import signin2.NameProvider
import app.customer.CustomerUseCase
import io.reactivex.Completable
import kotlinx.coroutines.withContext
import referral.ReferralUseCase

internal class SubmitContactDetailsUseCaseImpl(
    private val customerUseCase: CustomerUseCase,
    private val referralUseCase: ReferralUseCase,
    private val dispatcherProvider: CoroutineDispatchers,
    private val contactDetailsRepository: NameProvider,
) : SubmitContactDetailsUseCase {

    /**
     * The value is read from the name provider on first use and kept for this instance's lifetime,
     * so later changes there are not seen.
     */
    private val firstContactDetail by lazy {
        contactDetailsRepository.givenName
    }

    /**
     * Cached the same way as the given name, on the first execute call.
     */
    private val secondContactDetail by lazy {
        contactDetailsRepository.familyName
    }

    override suspend fun execute(): TierResult<Customer> = withContext(dispatcherProvider.ioDispatcher()) {
        // toSingleDefault passes the customer from updateName through once the referral step
        // completes.
        customerUseCase.updateName(firstName = firstContactDetail, lastName = secondContactDetail)
            .flatMap { submitReferralCode().toSingleDefault(it) }
            .singleToSuspendable()
    }

    private fun submitReferralCode(): Completable {
        val referralCode = referralUseCase.getReferralCode()
        // An empty code means there is nothing to submit, so the step completes at once.
        return if (referralCode.isNotEmpty()) {
            referralUseCase.submitReferralCode(referralCode = referralCode)
                .onErrorResumeNext(ReferralErrorHandler)
        } else {
            Completable.complete()
        }
    }
}
