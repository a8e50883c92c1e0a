/*
 * Internal token carrying ApiResponse<TransitApplyPersonalConfiguration> as a runtime Type, since
 * generic arguments are otherwise erased.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.elterix.transit.rta.module.transit.TransitApplyPersonalConfiguration

internal class ApplyPersonalConfigurationResponseType : TypeToken<ApiResponse<TransitApplyPersonalConfiguration>>()
