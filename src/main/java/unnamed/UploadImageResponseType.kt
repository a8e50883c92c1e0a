/*
 * Internal TypeToken giving Gson the full ApiResponse<TransitUploadImageResponse> type for
 * parsing.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.elterix.transit.rta.module.transit.TransitUploadImageResponse

internal class UploadImageResponseType : TypeToken<ApiResponse<TransitUploadImageResponse>>()
