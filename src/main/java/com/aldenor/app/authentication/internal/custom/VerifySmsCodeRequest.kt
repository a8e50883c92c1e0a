package com.aldenor.app.authentication.internal.custom

import androidx.annotation.Keep
import com.squareup.moshi.g

/**
 * The verification ID must be the one returned by the phone number request.
 */
@Keep
internal data class VerifySmsCodeRequest(
    @g(name = "verification_id")
    val verificationId: String,
    @g(name = "phone_number")
    val phoneNumber: String,
    @g(name = "sms_code")
    val code: String,
)
