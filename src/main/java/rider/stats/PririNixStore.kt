package rider.stats

import app.result.SharedPreferencesManager

class PririNixStore(
    private val preferencesManager: SharedPreferencesManager
) {

    fun isPririNixShown(): Boolean {
        // Reads false until markPririNixShown has run, assuming getBoolean defaults to false.
        return preferencesManager.getBoolean(KEY_SHOWN)
    }

    fun markPririNixShown() {
        // Once set, nothing in this class resets the flag.
        preferencesManager.putBoolean(KEY_SHOWN, true)
    }

    private companion object {
        const val KEY_SHOWN = "rider_stats_shown"
    }
}
