/*
 * Keeps a phone-auth attempt counter and a block timestamp in shared preferences. The two values
 * are stored separately and nothing here links them, so callers decide when to reset the count or
 * record a block time.
 */
package com.aldenor.legacy.datasource

import app.result.SharedPreferencesManager

class PhoneAuthBlockStorage(
    private val sharedPreferencesManager: SharedPreferencesManager
) {

    fun resetAttemptCount() {
        sharedPreferencesManager.putInt(ATTEMPT_COUNT_KEY, 0)
    }

     fun getAttemptCount(): Int {
        // Defaults to 0 when the key was never written, so the first increment stores 1.
        return sharedPreferencesManager.getInt(ATTEMPT_COUNT_KEY, 0)
    }

    fun getBlockTimestamp(): Long {
        // Returns 0 when no block was ever recorded.
        return sharedPreferencesManager.getLong(BLOCK_DATE_KEY, 0)
    }

    fun incrementAttemptCount() {
        val count = getAttemptCount()
        sharedPreferencesManager.putInt(ATTEMPT_COUNT_KEY, count + 1)
    }

    fun setBlockTimestamp(timeInMillis: Long) {
        sharedPreferencesManager.putLong(BLOCK_DATE_KEY, timeInMillis)
    }

    companion object {
        private const val ATTEMPT_COUNT_KEY = "PHONE_AUTH_ATTEMPT_COUNT"
        private const val BLOCK_DATE_KEY = "PHONE_AUTH_BLOCK_TIMESTAMP"
    }
}
