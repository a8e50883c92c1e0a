/*
 * Internal token carrying ApiResponse<TransitRefundCardListResponse> as a runtime Type for Gson.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.elterix.transit.rta.module.transit.TransitRefundCardListResponse

internal class RefundCardListResponseType : TypeToken<ApiResponse<TransitRefundCardListResponse>>()
