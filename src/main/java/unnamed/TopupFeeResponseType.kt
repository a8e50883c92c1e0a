/*
 * TypeToken for ApiResponse<TransitTopupFee>, kept as a concrete runtime Type for Gson.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.elterix.transit.rta.module.transit.TransitTopupFee

class TopupFeeResponseType : TypeToken<ApiResponse<TransitTopupFee>>()
