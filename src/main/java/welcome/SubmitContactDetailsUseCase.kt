/*
 * Contract for submitting contact details, resulting in the updated Customer inside a TierResult.
 */
package welcome

import app.result.TierResult
import com.aldenor.shell.model.Customer

interface SubmitContactDetailsUseCase {

    suspend fun execute(): TierResult<Customer>
}
