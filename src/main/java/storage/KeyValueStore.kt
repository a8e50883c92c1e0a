/*
 * Stores and reads long values by key, falling back to a default.
 */
package storage

interface KeyValueStore {

  fun putLong(key: String, value: Long): Boolean

  fun getLong(key: String, defaultVal: Long): Long
}
