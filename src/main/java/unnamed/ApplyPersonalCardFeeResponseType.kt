/*
 * Holds the reified ApiResponse<TransitApplyPersonalCardFeeResponse> type, read through its type
 * property when Gson parses.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.elterix.transit.rta.module.transit.TransitApplyPersonalCardFeeResponse

class ApplyPersonalCardFeeResponseType : TypeToken<ApiResponse<TransitApplyPersonalCardFeeResponse>>()
