/*
 * Carries the generic Map<String, Any> type so Gson can parse a JSON object into a map.
 */
package unnamed

import com.google.gson.reflect.TypeToken

internal class MapTypeToken : TypeToken<Map<String, Any>>()
