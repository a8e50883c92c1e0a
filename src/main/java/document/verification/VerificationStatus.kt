package document.verification

import fj.g_2

/**
 * Annotation names give the lowercase form each constant maps to, independent of the Kotlin
 * constant names.
 */
enum class VerificationStatus {
    @g_2(name = "verified")
    Verified,
    @g_2(name = "pending")
    Pending,
    @g_2(name = "not_started")
    NotStarted,
    @g_2(name = "failed_retriable")
    FailedRetriable
}
