/*
 * Maps JSON flow names to enum values; Unknown has no JSON name of its own.
 */
package com.aldenor.shell.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
enum class DocumentVerificationFlowType {
    @Json(name = "age_verification") AgeVerification,
    @Json(name = "drivers_license_verification") DriversLicenseVerification,
    Unknown
}
