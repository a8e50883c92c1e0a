/*
 * Captures ApiResponse<TransitRenewalPersonalCardFeeResponse> as a Type so Gson can build the
 * payload.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.elterix.transit.rta.module.transit.TransitRenewalPersonalCardFeeResponse

class RenewalPersonalCardFeeResponseType : TypeToken<ApiResponse<TransitRenewalPersonalCardFeeResponse>>()
