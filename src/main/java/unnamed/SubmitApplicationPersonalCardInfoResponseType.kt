/*
 * Subclassing TypeToken keeps ApiResponse<TransitSubmitApplicationPersonalCardInfoResponse>
 * available at runtime, so Gson builds the right payload class.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.elterix.transit.rta.module.transit.TransitSubmitApplicationPersonalCardInfoResponse

class SubmitApplicationPersonalCardInfoResponseType : TypeToken<ApiResponse<TransitSubmitApplicationPersonalCardInfoResponse>>()
