/*
 * Exposes the user's uid directly, plus an asynchronous ID-token fetch and reload.
 */
package app.auth3

import io.reactivex.Completable
import io.reactivex.Single

interface CurrentUser {
    fun getIdToken(): Single<String>
    fun getUid(): String
    fun reload(): Completable
}
