package welcome

import app.result.TierResult
import googleauth.GoogleAuthData
import googleauth.GoogleAuthResult

/**
 * Signs a user in with a Google account and reports the auth outcome.
 */
interface GoogleSignUpUseCase {

    suspend fun login(data: GoogleAuthData.Account): TierResult<GoogleAuthResult>
}
