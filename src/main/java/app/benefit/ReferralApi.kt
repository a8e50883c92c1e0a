/*
 * Declares referral operations: code lookup, an Rx apply call, and a suspending attribute fetch.
 */
package app.benefit

import io.reactivex.Completable

interface ReferralApi {
    fun getReferralCode(): String
    fun applyReferralCode(referralCode: String): Completable

    suspend fun fetchReferral(): ReferralAttribute
}
