/*
 * Gives Gson the full generic ApiResponse<TransitGetAccountCardListResponse> type, which erasure
 * would otherwise lose.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.elterix.transit.rta.module.transit.TransitGetAccountCardListResponse

class AccountCardListResponseType : TypeToken<ApiResponse<TransitGetAccountCardListResponse>>()
