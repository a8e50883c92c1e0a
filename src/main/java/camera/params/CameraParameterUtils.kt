package camera.params

import android.hardware.Camera

/**
 * Keys are tried in order and the first key that has a value wins. An empty list means no key had
 * one. Values are split on commas, e.g. "a,b" gives [a, b].
 */
object CameraParameterUtils {

  /**
   * @return the first list of parsed parameter values for the given parameter keys
   */
  fun Camera.Parameters.getFirstParameterValues(keys: List<String>): List<String> =
    keys
      .firstNotNullOfOrNull { splitParameterValues(it) } ?: emptyList()

  /**
   * Converts Camera Parameters into a List of Strings. If there is no value associated
   * with the given key, it will return null.
   *
   * @param key the name of the Camera Parameter
   * @return List<String> if the key is associated with the Parameter, else null
   */
  private fun Camera.Parameters.splitParameterValues(key: String): List<String>? =
    get(key)?.split(",".toRegex())
}
