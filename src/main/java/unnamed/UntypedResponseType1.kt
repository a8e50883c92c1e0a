/*
 * ApiResponse<Any> token, so Gson parses the payload into maps, lists, strings, numbers or
 * booleans.
 */
package unnamed

import com.google.gson.reflect.TypeToken

internal class UntypedResponseType1 : TypeToken<ApiResponse<Any>>()
