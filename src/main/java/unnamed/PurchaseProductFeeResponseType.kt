/*
 * Internal TypeToken exposing ApiResponse<TransitPurchaseProductFeeResponse> as a Type that Gson
 * can parse into.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.elterix.transit.rta.module.transit.TransitPurchaseProductFeeResponse

internal class PurchaseProductFeeResponseType : TypeToken<ApiResponse<TransitPurchaseProductFeeResponse>>()
