package app.auth2

import io.reactivex.b0

interface AuthUser {
    /**
     * forceRefresh true fetches a new token instead of a cached one.
     */
    fun getIdToken(forceRefresh: Boolean): b0<String>
    val id: String
}
