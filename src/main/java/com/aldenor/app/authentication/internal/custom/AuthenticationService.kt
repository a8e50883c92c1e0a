/*
 * A Retrofit API with two POST calls, each returning one AuthenticationResponse: the first sends a
 * phone number, and the second sends the verification id, phone number and SMS code.
 */
package com.aldenor.app.authentication.internal.custom

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

internal interface AuthenticationService {
    @POST("v1/verification/sms")
    fun verifyPhoneNumber(@Body request: VerifyPhoneNumberRequest): Single<AuthenticationResponse>

    @POST("v1/verification/sms/verify")
    fun verifySmsCode(@Body request: VerifySmsCodeRequest): Single<AuthenticationResponse>
}
