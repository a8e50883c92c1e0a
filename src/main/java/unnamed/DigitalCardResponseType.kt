/*
 * Runtime generic type ApiResponse<TransitDigitalCard> for Gson, preserved by the TypeToken
 * subclass.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.elterix.transit.rta.module.transit.TransitDigitalCard

internal class DigitalCardResponseType : TypeToken<ApiResponse<TransitDigitalCard>>()
