/*
 * Internal Gson token for ApiResponse<TransitResettingPinInfoResponse>, keeping the payload type
 * past erasure.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.elterix.transit.rta.module.transit.TransitResettingPinInfoResponse

internal class ResettingPinInfoResponseType : TypeToken<ApiResponse<TransitResettingPinInfoResponse>>()
