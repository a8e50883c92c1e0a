/*
 * Saves and reads one email address: saving returns a Completable, reading is synchronous.
 */
package app.email

import io.reactivex.Completable

interface EmailLinkStore {
    fun saveEmail(email: String): Completable

    fun getEmail(): String
}
