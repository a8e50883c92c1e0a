package app.email

import app.result.ApiResult
import com.aldenor.email.signup.data.PersonalDetailsDataSource
import com.aldenor.shell.model.Customer

/**
 * Delegates sign-up to the data source.
 */
class SignupUseCase(private val dataSource: PersonalDetailsDataSource) {
    suspend fun signUp(
        firstName: String,
        lastName: String,
        referralCode: String,
    ): ApiResult<Customer> {
        // The result, success or failure, is passed back unchanged.
        return dataSource.signUp(firstName, lastName, referralCode)
    }
}
