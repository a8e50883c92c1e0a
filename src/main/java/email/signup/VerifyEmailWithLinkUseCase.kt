package email.signup

import app.result.AppResult

/**
 * Verifies and stores the email used for link sign-in.
 */
interface VerifyEmailWithLinkUseCase {
    suspend fun execute(email: String): AppResult<Unit>
}
