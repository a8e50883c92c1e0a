/*
 * Sends the signup personal details to the backend over a Retrofit-built API and turns the reply
 * into a domain Customer. submitPersonalDetails packs the three strings into an
 * EmailUpdatePersonalDetailsDTO, posts it through the nested PersonalDetailsApi, and maps the
 * response's data field with CustomerDTO.toCustomer. Errors are logged and converted with the
 * injected Moshi instance.
 */
package com.aldenor.email.signup.data

import app.config3.AuthorizationFlag
import com.squareup.moshi.Moshi
import com.aldenor.email.signup.dto.CustomerDTO
import com.aldenor.email.signup.dto.EmailUpdatePersonalDetailsDTO
import com.aldenor.shell.model.Customer
import com.aldenor.shell.network.api.dto.platform.PlatformApiDataResponse
import app.errors.mapThrowable
import timber.log.Timber
import app.result.TierResult
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

internal class PersonalDetailsDataSourceImpl(
    retrofit: Retrofit,
    private val moshi: Moshi
) : PersonalDetailsDataSource {
    /**
     * Created once per instance; Retrofit generates the implementation of the nested interface
     * from its annotations.
     */
    private val personalDetailsApi = retrofit.create(PersonalDetailsApi::class.java)

    override suspend fun submitPersonalDetails(
        firstName: String,
        lastName: String,
        referralCode: String
    ): TierResult<Customer?> {
        // Any throwable other than cancellation, including HTTP and parse errors, becomes a Failure;
        // cancellation is rethrown so it propagates to the caller.
        return try {
            // A response whose data is null still counts as success, giving Success(null) rather
            // than an error.
            TierResult.Success(
                personalDetailsApi.submit(
                    EmailUpdatePersonalDetailsDTO(
                        firstName = firstName,
                        lastName = lastName,
                        referralCode = referralCode
                    )
                ).data?.toCustomer()
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.d(e)
            // The tag passed here names the personal details submission.
            TierResult.Error(e.mapThrowable(moshi, "submitPersonalDetails"))
        }
    }

    interface PersonalDetailsApi {
        /**
         * Unless the caller passes another value, the default attaches AuthorizationFlag(true) to
         * the outgoing request as a Retrofit tag.
         */
        @POST("/v1/registration/email/details")
        suspend fun submit(
            @Body body: EmailUpdatePersonalDetailsDTO,
            @Tag customerAuth: AuthorizationFlag = AuthorizationFlag(true)
        ): PlatformApiDataResponse<CustomerDTO>
    }
}
