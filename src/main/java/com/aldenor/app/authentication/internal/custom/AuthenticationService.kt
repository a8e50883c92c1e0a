package com.aldenor.app.authentication.internal.custom

import io.reactivex.b0
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Paths are relative to the client's base URL; both calls return the same response shape.
 */
internal interface AuthenticationService {
    @POST("v1/verification/sms")
    fun verifyPhoneNumber(@Body request: VerifyPhoneNumberRequest): b0<AuthenticationResponse>

    @POST("v1/verification/sms/verify")
    fun verifySmsCode(@Body request: VerifySmsCodeRequest): b0<AuthenticationResponse>
}
