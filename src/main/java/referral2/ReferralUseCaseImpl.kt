/*
 * Implements ReferralUseCase on top of ReferralRepository. The referral code is read
 * synchronously. Submission and attribute fetching are subscribed on the IO scheduler.
 * getReferralAttribute bridges the fetch into a suspend call and keeps the first successful result
 * in memory, so later calls skip the repository.
 */
package referral2

import app.coroutines.singleToSuspendable
import io.reactivex.Completable
import io.reactivex.Single
import app.logging.Logger
import app.benefit.ReferralAttribute
import referral.ReferralUseCase
import app.referral.ReferralRepository
import app.result.TierResult
import app.result.isSuccess
import app.result.requireError
import app.schedulers.SchedulerProvider

internal class ReferralUseCaseImpl(
    private val referralRepository: ReferralRepository,
    private val schedulerProvider: SchedulerProvider
) : ReferralUseCase {

    /**
     * Stays null until a fetch succeeds; a failure leaves it unset, so the next call fetches
     * again.
     */
    private var cachedReferralAttribute: ReferralAttribute? = null

    override fun getReferralCode(): String = referralRepository.getReferralCode()

    override fun submitReferralCode(referralCode: String): Completable {
        return referralRepository
            .createReferral(referralCode)
            .subscribeOn(schedulerProvider.ioScheduler)
    }

    // Loads the attribute once and serves the cached value afterwards.
    override suspend fun getReferralAttribute(): ReferralAttribute {
        if (cachedReferralAttribute != null) {
            return requireNotNull(cachedReferralAttribute)
        }
        val result = fetchReferralAttribute().singleToSuspendable()
        if (!result.isSuccess()) {
            Logger.error("Referral attribute error ${result.requireError()}")
            // A failed result is logged and then rethrown with the original error as the cause, so
            // callers must handle the exception.
            throw IllegalArgumentException("Failed to load referral attributes", result.requireError())
        }
        // The cast holds because every non-success result has already thrown above.
        val value = (result as TierResult.Success).data
        cachedReferralAttribute = value
        return requireNotNull(value)
    }

    /**
     * This method does not read or fill the cache, so each subscription goes to the repository
     * again.
     */
    fun fetchReferralAttribute(): Single<ReferralAttribute> {
        return referralRepository.fetchReferralInfo().subscribeOn(schedulerProvider.ioScheduler)
    }
}
