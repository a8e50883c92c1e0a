/*
 * Same ApiResponse<Any> type as UntypedResponseType1, kept as a separate internal class.
 */
package unnamed

import com.google.gson.reflect.TypeToken

internal class UntypedResponseType2 : TypeToken<ApiResponse<Any>>()
