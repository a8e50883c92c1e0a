/*
 * Declares a suspending use case that takes an email and an email link and returns a TierResult of
 * Boolean.
 */
package email.signup

import app.result.TierResult

interface SendSignUpLinkUseCase {
    suspend fun execute(email: String, emailLink: String): TierResult<Boolean>
}
