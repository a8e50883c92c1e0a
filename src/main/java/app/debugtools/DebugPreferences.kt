/*
 * Keeps two debug toggles as boolean preferences under fixed keys, reading and writing them
 * through SharedPreferencesManager.
 */
package app.debugtools

import app.result.SharedPreferencesManager

class DebugPreferences(
    private val preferencesManager: SharedPreferencesManager,
) {

    /**
     * Returns null when the value was never stored, so callers can tell an unset value from an
     * explicit false.
     */
    fun getShakeInternalSettings(): Boolean? = preferencesManager.getBooleanOrNull(SHAKE_INTERNAL_SETTINGS)
    fun setShakeInternalSettings(enabled: Boolean) {
        preferencesManager.putBoolean(SHAKE_INTERNAL_SETTINGS, enabled)
    }

    /**
     * Falls back to false when the key was never stored.
     */
    fun isMapDebugInfoEnabled(): Boolean = preferencesManager.getBoolean(MAP_DEBUG_INFO_ENABLED, false)
    fun setMapDebugInfoEnabled(enabled: Boolean) {
        preferencesManager.putBoolean(MAP_DEBUG_INFO_ENABLED, enabled)
    }

    companion object {
        private const val SHAKE_INTERNAL_SETTINGS = "shake_internal_settings"
        private const val MAP_DEBUG_INFO_ENABLED = "map_debug_info_enabled"
    }
}
