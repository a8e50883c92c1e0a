/*
 * Gson type token for ApiResponse<TransitPictureResponse>, preserving the generic payload
 * argument.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.elterix.transit.rta.module.transit.TransitPictureResponse

class PictureResponseType : TypeToken<ApiResponse<TransitPictureResponse>>()
