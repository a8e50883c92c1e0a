package app.auth3

import io.reactivex.b
import io.reactivex.b0

/**
 * The id token is delivered asynchronously, and reload completes without a value.
 */
interface CurrentUser {
    fun getIdToken(): b0<String>
    fun getUid(): String
    fun reload(): b
}
