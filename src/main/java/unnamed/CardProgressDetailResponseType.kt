/*
 * Runtime Type for ApiResponse<TransitCardProgressDetail>, captured by subclassing Gson's
 * TypeToken.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.elterix.transit.rta.module.transit.TransitCardProgressDetail

internal class CardProgressDetailResponseType : TypeToken<ApiResponse<TransitCardProgressDetail>>()
