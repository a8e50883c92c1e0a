package contract

import app.result.TierResult
import mobilecode.MobileCode

/**
 * The mobile dial codes of every country, looked up by country or filtered by a query.
 */
interface MobileCodeUseCaseContract {
    fun getDefaultMobileCode(): MobileCode

    suspend fun getMobileCodeForCountry(countryCode: String): TierResult<MobileCode>

    suspend fun getAllJalteRel(query: String?): TierResult<List<MobileCode>>
}
