/*
 * Backs SharedPreferencesManager with a single HashMap, so each test that holds its own instance
 * starts empty and sees every write at once.
 */
package framework

import app.result.SharedPreferencesManager
import kotlin.reflect.KClass

/** Test double: keeps preference values in a map. */
class InMemoryPreferences : SharedPreferencesManager {
    /**
     * Public so tests can seed or inspect raw entries. putString with null stores a null entry,
     * which contains still reports as present.
     */
    val values = HashMap<String, Any?>()
    override fun putString(key: String, value: String?) { values[key] = value }
    override fun getString(key: String): String? = values[key] as String?
    override fun <T : Any> putObject(key: String, value: T?, clazz: KClass<T>) { values[key] = value }
    /**
     * The default applies only when the key is absent or holds null. A value stored under another
     * type makes the cast throw ClassCastException.
     */
    override fun getBoolean(key: String, default: Boolean): Boolean = values[key] as Boolean? ?: default
    override fun getBooleanOrNull(key: String): Boolean? = values[key] as Boolean?
    override fun getInt(key: String, default: Int): Int = values[key] as Int? ?: default
    override fun getLong(key: String, default: Long): Long = values[key] as Long? ?: default
    override fun putInt(key: String, value: Int) { values[key] = value }
    override fun putLong(key: String, value: Long) { values[key] = value }
    override fun putBoolean(key: String, value: Boolean) { values[key] = value }
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getObject(key: String, clazz: KClass<T>): T? = values[key] as T?
    override fun remove(key: String) { values.remove(key) }
    override fun clear() = values.clear()
    override fun contains(key: String): Boolean = key in values
}
