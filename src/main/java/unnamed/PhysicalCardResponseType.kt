/*
 * Keeps ApiResponse<TransitPhysicalCard> as a full runtime Type for Gson deserialization.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.elterix.transit.rta.module.transit.TransitPhysicalCard

internal class PhysicalCardResponseType : TypeToken<ApiResponse<TransitPhysicalCard>>()
