package app.benefit

import io.reactivex.b

interface ReferralApi {
    fun getReferralCode(): String
    fun applyReferralCode(referralCode: String): b

    /**
     * Suspending, so callable only from a coroutine or another suspend function.
     */
    suspend fun fetchReferral(): ReferralAttribute
}
