/*
 * Sends the first name, last name and referral code to the personal-details data source and
 * returns its result unchanged.
 */
package app.email

import app.result.TierResult
import com.aldenor.email.signup.data.PersonalDetailsDataSource
import com.aldenor.shell.model.Customer

class SignupUseCase(private val dataSource: PersonalDetailsDataSource) {
    suspend fun signUp(
        firstName: String,
        lastName: String,
        referralCode: String,
    ): TierResult<Customer?> {
        // Suspends until the data source answers; the Customer inside the result may be null.
        return dataSource.submitPersonalDetails(firstName, lastName, referralCode)
    }
}
