package vehicle.lookup

import app.mobilecode.MobileCodeItem
import app.result.ApiResult

/**
 * getMobileCodeItem is synchronous. The lookup and search calls suspend and return ApiResult.
 */
interface VehicleRepository {

    fun getMobileCodeItem(): MobileCodeItem

    suspend fun lookupByCountryCode(countryCode: String): ApiResult<MobileCodeItem>

    suspend fun searchJalteRel(keyword: String): ApiResult<List<MobileCodeItem>>
}
