/*
 * Provides mobile code items: one current item returned synchronously, plus a suspending lookup by
 * country code and a keyword search, both wrapped in TierResult.
 */
package vehicle.lookup

import app.mobilecode.MobileCodeItem
import app.result.TierResult

interface VehicleRepository {

    fun getMobileCodeItem(): MobileCodeItem

    suspend fun lookupByCountryCode(countryCode: String): TierResult<MobileCodeItem>

    suspend fun searchJalteRel(keyword: String): TierResult<List<MobileCodeItem>>
}
