/*
 * Contract for signing in with a Google payload, returning the SSO outcome inside a TierResult.
 */
package welcome

import app.result.TierResult
import login.SignInData
import sso.SsoResult

interface GoogleSignUpUseCase {

    suspend fun login(data: SignInData.Payload): TierResult<SsoResult>
}
