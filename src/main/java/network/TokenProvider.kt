/*
 * Supplies the current user's ID token as a Maybe, completing empty when there is no current user.
 */
package network

import app.auth3.AuthRepository
import com.aldenor.shell.network.api.dto.NetworkError
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter

class TokenProvider(
    private val authenticationUseCase: () -> AuthRepository,
) : TokenSource {

    private fun subscribeToken(subscriber: MaybeEmitter<String>) {
        // The repository is fetched through the lambda on each subscription, so the current user
        // is read at subscribe time.
        authenticationUseCase().getCurrentUser()?.let { currentUser ->
            currentUser.getIdToken()
                .subscribe({ token ->
                    subscriber.onSuccess(token)
                }, { error ->
                    // Connection errors are dropped once the subscriber is disposed
                    if (error !is NetworkError.Connection || !subscriber.isDisposed)
                        subscriber.onError(error)
                })
        } ?: subscriber.onComplete()
    }

    override fun getToken(): Maybe<String> {
        // Each subscriber starts its own token lookup.
        return Maybe.create {
            subscribeToken(it)
        }
    }
}
