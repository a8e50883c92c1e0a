package referral

import app.benefit.ReferralApi
import app.benefit.ReferralAttribute
import io.reactivex.Completable

/**
 * The referral code the rider came with, and its redemption: [ReferralApi] under the names its
 * implementation and the sign-up use cases call.
 */
interface ReferralUseCase : ReferralApi {
    /**
     * The stored referral code, or an empty string when none is stored.
     */
    override fun getReferralCode(): String

    fun submitReferralCode(referralCode: String): Completable

    suspend fun getReferralAttribute(): ReferralAttribute

    override fun applyReferralCode(referralCode: String): Completable = submitReferralCode(referralCode)

    override suspend fun fetchReferral(): ReferralAttribute = getReferralAttribute()
}
