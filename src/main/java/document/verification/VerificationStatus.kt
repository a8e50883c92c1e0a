/*
 * Verification states that Moshi maps from the snake_case JSON names set on each constant.
 */
package document.verification

import com.squareup.moshi.Json

enum class VerificationStatus {
    @Json(name = "verified")
    Verified,
    @Json(name = "pending")
    Pending,
    @Json(name = "not_started")
    NotStarted,
    @Json(name = "failed_retriable")
    FailedRetriable
}
