/*
 * Contract for a suspend operation whose TierResult carries no value.
 */
package welcome

import app.result.TierResult

interface AcceptTermsAndConditionsUseCase {

    suspend fun execute(): TierResult<Unit>
}
