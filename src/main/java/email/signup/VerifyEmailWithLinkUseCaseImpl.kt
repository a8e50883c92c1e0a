/*
 * Resends verification for an email using the default language tag, then saves that email. Both
 * steps run as one Completable chain on the IO dispatcher, converted to a TierResult. The save
 * runs only after the resend completes, so an error from the resend leaves the email unsaved.
 */
package email.signup

import app.coroutines.CoroutineDispatchers
import app.coroutines.completableToSuspendable
import app.customer.CustomerUseCase
import app.result.Localization
import app.result.TierResult
import email.link.SaveRetrieveEmailUseCase
import kotlinx.coroutines.withContext

public class VerifyEmailWithLinkUseCaseImpl(
    private val customerUseCase: CustomerUseCase,
    private val saveRetrieveEmailUseCase: SaveRetrieveEmailUseCase,
    private val localeUtils: Localization,
    private val dispatcherProvider: CoroutineDispatchers
) : VerifyEmailWithLinkUseCase {

    override suspend fun execute(email: String): TierResult<Unit> = withContext(
        dispatcherProvider.ioDispatcher()
    ) {
        customerUseCase.resendVerification(email, localeUtils.defaultLanguageTag)
            .andThen(saveRetrieveEmailUseCase.saveEmail(email))
            .completableToSuspendable()
    }
}
