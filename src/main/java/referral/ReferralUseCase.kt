package referral

import app.benefit.ReferralAttribute
import io.reactivex.Completable

/**
 * The referral code the rider came with, and its redemption.
 */
interface ReferralUseCase {
    /**
     * The stored referral code, or an empty string when none is stored.
     */
    fun getReferralCode(): String

    fun submitReferralCode(referralCode: String): Completable

    suspend fun getReferralAttribute(): ReferralAttribute
}
