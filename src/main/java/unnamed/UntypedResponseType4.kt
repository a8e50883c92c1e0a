/*
 * Fourth untyped ApiResponse token, structurally identical to UntypedResponseType1 through
 * UntypedResponseType3.
 */
package unnamed

import com.google.gson.reflect.TypeToken

internal class UntypedResponseType4 : TypeToken<ApiResponse<Any>>()
