/*
 * Adapts an AuthUser to the CurrentUser interface. The uid is read straight from the user. Both
 * token calls go through getToken, which asks the user for an ID token and passes any failure
 * through NetworkErrorMapper, so network exceptions surface as NetworkError.Connection.
 */
package app.auth.phone

import app.auth2.AuthUser
import app.auth3.CurrentUser
import com.aldenor.firebaseauth.exception.FirebaseNetworkException
import com.aldenor.shell.network.api.dto.NetworkError
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Wrapper above FirebaseUser to be able to mock it.
 **/
class FirebaseCredentialWrapper(private val firebaseUser: AuthUser) : CurrentUser {

    override fun getIdToken(): Single<String> = getToken(false)

    override fun getUid(): String = firebaseUser.id

    /**
     * Forces a token refresh and discards the token, so callers only see completion or the mapped
     * error.
     */
    override fun reload(): Completable = getToken(true)
        .ignoreElement()

    private fun getToken(forceRefresh: Boolean): Single<String> = firebaseUser.getIdToken(forceRefresh)
        .onErrorResumeNext(NetworkErrorMapper)

    /**
     * A single stateless instance is reused for every call; exceptions other than
     * FirebaseNetworkException are re-emitted unchanged.
     */
    private object NetworkErrorMapper : Function<Throwable, Single<String>> {

        override fun apply(throwable: Throwable): Single<String> {
            return when (throwable) {
                is FirebaseNetworkException -> Single.error(NetworkError.Connection(throwable))
                else -> Single.error(throwable)
            }
        }
    }
}
