/*
 * A signed-in user: a stable id and an ID token fetched asynchronously.
 */
package app.auth2

import io.reactivex.Single

interface AuthUser {
    fun getIdToken(forceRefresh: Boolean): Single<String>
    val id: String
}
