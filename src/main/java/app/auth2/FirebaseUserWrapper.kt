/*
 * Adapts a FirebaseUser to AuthUser: id is the Firebase uid, and getIdToken turns the Firebase
 * token task into a Single of the raw token.
 */
package app.auth2

import com.google.firebase.auth.FirebaseUser
import io.reactivex.Single
import tasks.toSingle

internal class FirebaseUserWrapper(
    private val wrapped: FirebaseUser
) : AuthUser {

    override val id: String
        get() = wrapped.uid

    override fun getIdToken(forceRefresh: Boolean): Single<String> {
        return { wrapped.getIdToken(forceRefresh) }
            .toSingle()
            .map(TokenResultMapper)
    }

}
