/*
 * A Moshi request body for the code-check call, sending the verification id, phone number and SMS
 * code under snake_case JSON keys.
 */
package com.aldenor.app.authentication.internal.custom

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
internal data class VerifySmsCodeRequest(
    @Json(name = "verification_id")
    val verificationId: String,
    @Json(name = "phone_number")
    val phoneNumber: String,
    @Json(name = "sms_code")
    val code: String,
)
