/*
 * Contract producing the welcome screen header inside a TierResult.
 */
package welcome

import app.result.TierResult
import app.welcome.model.WelcomeHeader

interface WelcomeHeaderUseCase {

    suspend fun getHeader(): TierResult<WelcomeHeader>
}
