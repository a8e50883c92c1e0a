/*
 * Adapts EmailLinkStore to SaveRetrieveEmailUseCase by passing saveEmail through directly. The
 * email getter reads the store on every access.
 */
package email.signup

import app.email.EmailLinkStore
import email.link.SaveRetrieveEmailUseCase
import io.reactivex.Completable

public class EmailWithLinkGateway(private val emailWithLinkRepository: EmailLinkStore) : SaveRetrieveEmailUseCase {

    override fun saveEmail(email: String): Completable {
        return emailWithLinkRepository.saveEmail(email)
    }

    override val email: String
        get() = emailWithLinkRepository.getEmail()
}
