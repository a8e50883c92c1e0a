/*
 * Keeps the email in shared preferences under a single fixed key.
 */
package app.email

import app.result.SharedPreferencesManager
import io.reactivex.Completable

class SharedPrefsEmailLinkStore(private val preferences: SharedPreferencesManager) : EmailLinkStore {
    override fun saveEmail(email: String): Completable {
        // Nothing is written until the Completable is subscribed, and each subscription writes
        // again.
        return Completable.fromAction { preferences.putString(KEY, email) }
    }

    override fun getEmail(): String {
        // Returns an empty string when the manager has no value for the key.
        return preferences.getString(KEY) ?: ""
    }

    companion object {
        private const val KEY = "email_with_link"
    }
}
