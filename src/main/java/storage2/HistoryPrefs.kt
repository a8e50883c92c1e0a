/*
 * Writes the history-seen flag directly and synchronously, with no Rx wrapper.
 */
package storage2

import app.result.SharedPreferencesManager

class HistoryPrefs(private val spManager: SharedPreferencesManager) {

    companion object {
        private const val PREF_HISTORY_SEEN_KEY = "mytier.history.sp.key"
    }

    fun setHistorySeen(isSeen: Boolean)
            = spManager.putBoolean(PREF_HISTORY_SEEN_KEY, isSeen)
}
