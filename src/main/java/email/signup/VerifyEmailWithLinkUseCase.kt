/*
 * Declares a suspending use case that takes an email and returns a TierResult of Unit.
 */
package email.signup

import app.result.TierResult

interface VerifyEmailWithLinkUseCase {
    suspend fun execute(email: String): TierResult<Unit>
}
