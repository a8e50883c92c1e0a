/*
 * Declares suspending fetches of a user macro segment, zone articles, and a total ride count over
 * a number of days. Each result is wrapped in TierResult.
 */
package rides

import app.article.Article
import com.aldenor.shell.model.UserMacroSegment
import com.aldenor.shop.data.dto.TotalRidesCountDTO
import app.result.TierResult

interface RideDataService {
    /**
     * The segment itself may be null inside a result.
     */
    suspend fun fetchUserMacroSegment(): TierResult<UserMacroSegment?>
    suspend fun fetchZoneSegments(zoneId: String, isUserInsideBusinessZone: Boolean, kind: String): TierResult<List<Article>>
    suspend fun fetchZoneRides(zoneId: String, isUserInsideBusinessZone: Boolean): TierResult<List<Article>>
    suspend fun fetchTotalRidesCount(numberOfDays: Int): TierResult<TotalRidesCountDTO>
    suspend fun fetchZoneRiders(zoneId: String, isUserInsideBusinessZone: Boolean): TierResult<List<Article>>
}
