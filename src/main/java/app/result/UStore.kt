/*
 * Implements the preferences contract over an Android SharedPreferences instance and stores
 * objects as JSON from a Moshi adapter for the given class. Every write uses a fresh editor
 * applied asynchronously. Object reads reverse putObject by parsing the string kept under the same
 * key.
 */
package app.result

import android.content.SharedPreferences

import java.io.IOException

import kotlin.reflect.KClass

class UStore(
  private val prefs: SharedPreferences,
  private val moshi: com.squareup.moshi.Moshi,
) : SharedPreferencesManager {
  override fun putString(key: String, value: String?) {
    // apply() updates memory at once and writes to disk in the background, so a following
    // getString already sees the new value.
    prefs.edit().putString(key, value).apply()
  }

  override fun getString(key: String): String? {
    return prefs.getString(key, null)
  }

  override fun <T : Any> putObject(key: String, value: T?, clazz: KClass<T>) {
    putString(key, moshi.adapter(clazz.java).toJson(value))
  }

  override fun getBoolean(key: String, default: Boolean): Boolean {
    return prefs.getBoolean(key, default)
  }

  /**
   * Checks to see if a preference exists before returning it.
   * If the preference doesn't exist, it gives back null.
   */
  override fun getBooleanOrNull(key: String): Boolean? {
    return if (prefs.contains(key)) {
      prefs.getBoolean(key, false)
    } else {
      null
    }
  }

  override fun getInt(key: String, default: Int): Int {
    return prefs.getInt(key, default)
  }

  override fun getLong(key: String, default: Long): Long {
    return prefs.getLong(key, default)
  }

  override fun putInt(key: String, value: Int) {
    prefs.edit().putInt(key, value).apply()
  }

  override fun putLong(key: String, value: Long) {
    prefs.edit().putLong(key, value).apply()
  }

  override fun putBoolean(key: String, value: Boolean) {
    prefs.edit().putBoolean(key, value).apply()
  }

  override fun <T : Any> getObject(key: String, clazz: KClass<T>): T? {
    return try {
      // A missing key gives null without parsing. An IOException while parsing also gives null
      // instead of being thrown.
      getString(key)?.let { moshi.adapter(clazz.java).fromJson(it) }
    } catch (e: IOException) {
      null
    }
  }

  override fun remove(key: String) {
    prefs.edit().remove(key).apply()
  }

  override fun clear() {
    // Removes every key in this preferences file, including keys not written through this class.
    prefs.edit().clear().apply()
  }

  override fun contains(key: String): Boolean {
    return prefs.contains(key)
  }
}
