/*
 * Declares a suspending use case that takes optional first and last names and returns a TierResult
 * wrapping a Customer.
 */
package email.signup

import app.result.TierResult
import com.aldenor.shell.model.Customer

interface CreateCustomerUseCase {
    suspend fun execute(firstName: String?, lastName: String?): TierResult<Customer>
}
