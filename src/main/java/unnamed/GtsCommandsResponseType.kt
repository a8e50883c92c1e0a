/*
 * TypeToken capturing ApiResponse<GTSCommandsResponse> so Gson keeps the generic payload type.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.elterix.transit.rta.api.GTSCommandsResponse

class GtsCommandsResponseType : TypeToken<ApiResponse<GTSCommandsResponse>>()
