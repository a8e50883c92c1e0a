package email.link

import io.reactivex.Completable

/**
 * Keeps the email address a sign-in link was sent to, so the link can be verified when it comes
 * back.
 */
interface SaveRetrieveEmailUseCase {
    fun saveEmail(email: String): Completable

    val email: String
}
