/*
 * Declares referral operations: reading a stored referral code, submitting a code, and fetching
 * referral details.
 */
package app.referral

import app.benefit.ReferralAttribute as ReferralInfo
import io.reactivex.Completable
import io.reactivex.Single

interface ReferralRepository {
    fun getReferralCode(): String
    fun createReferral(referralCode: String): Completable
    fun fetchReferralInfo(): Single<ReferralInfo>
}
