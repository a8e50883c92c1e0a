/*
 * A Moshi request body for the phone-number call, sent as {"phone_number": ...}.
 */
package com.aldenor.app.authentication.internal.custom

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
internal data class VerifyPhoneNumberRequest(
    @Json(name = "phone_number")
    val phoneNumber: String,
)
