package com.aldenor.app.authentication.internal.custom

import androidx.annotation.Keep
import com.squareup.moshi.g

/**
 * Serialised with the key "phone_number".
 */
@Keep
internal data class VerifyPhoneNumberRequest(
    @g(name = "phone_number")
    val phoneNumber: String,
)
