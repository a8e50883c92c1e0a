/*
 * Implements the referral contract by reading the stored code from shared preferences and sending
 * network calls to the API data source. It flattens the nullable API response into a fully
 * populated referral model.
 */
package app.referral

import app.benefit.Benefit as ReferralBenefit
import app.benefit.ReferralAttribute as ReferralInfo
import app.result.SharedPreferencesManager
import com.aldenor.referral.datasource.ReferralApiDataSource
import io.reactivex.Completable
import io.reactivex.Single

class ReferralRepositoryImpl(
    private val referralApiDataSource: ReferralApiDataSource,
    private val sharedPreferencesManager: SharedPreferencesManager
) : ReferralRepository {

    override fun getReferralCode(): String {
        // Returns an empty string, not null, when nothing is stored under this key.
        return sharedPreferencesManager.getString("adjust_referral_code") ?: ""
    }

    override fun createReferral(referralCode: String): Completable {
        return referralApiDataSource.createReferral(referralCode)
    }

    override fun fetchReferralInfo(): Single<ReferralInfo> {
        return referralApiDataSource.getReferral().map {
            // Each missing level falls back to a default, so a null attributes object yields an
            // empty URL and a benefit of 0 days, 0 percent and 0 rides.
            ReferralInfo(
                referralUrl = it.attributes?.referralUrl ?: "",
                benefit = ReferralBenefit(
                    validityDays = it.attributes?.benefit?.validityDays ?: 0,
                    discountPercent = it.attributes?.benefit?.discountPercent ?: 0,
                    rideCount = it.attributes?.benefit?.rideCount ?: 0
                )
            )
        }
    }
}
