/*
 * Key-value storage contract for strings, numbers, booleans and objects read back by class, where
 * primitive reads fall back to false or 0 when the key is missing.
 */
package app.result

import kotlin.reflect.KClass

interface SharedPreferencesManager {
  fun putString(
    key: String,
    value: String?,
  )

  fun getString(key: String): String?

  fun <T : Any> putObject(
    key: String,
    value: T?,
    clazz: KClass<T>,
  )

  fun getBoolean(
    key: String,
    default: Boolean = false,
  ): Boolean

  /**
   * Unlike getBoolean, this tells a missing key (null) apart from a stored false.
   */
  fun getBooleanOrNull(key: String): Boolean?

  fun getInt(
    key: String,
    default: Int = 0,
  ): Int

  fun getLong(
    key: String,
    default: Long = 0,
  ): Long

  fun putInt(
    key: String,
    value: Int,
  )

  fun putLong(
    key: String,
    value: Long,
  )

  fun putBoolean(
    key: String,
    value: Boolean,
  )

  fun <T : Any> getObject(
    key: String,
    clazz: KClass<T>,
  ): T?

  fun remove(key: String)

  fun clear()

  fun contains(key: String): Boolean
}
