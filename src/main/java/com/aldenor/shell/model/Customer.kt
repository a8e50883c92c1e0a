/*
 * Holds a customer record that Moshi parses, including onboarding steps mapped from JSON strings
 * to Step values. StepAdapter turns any step string it does not recognise into UNKNOWN, and
 * stepsFinished leaves those out. The name and isTierEmployee members derive a display name and an
 * employee flag from the name, email and verification fields.
 */
package com.aldenor.shell.model

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class Customer(
    @Json(name = "id") val firebaseId: String,
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val email: String?,
    var stepsCompleted: List<Step>,
    var referralUrl: String?,
    var createdDate: DateTime?,
    var deleteAt: DateTime?,
    val tierUserId: String?,
    val isEmailVerified: Boolean = false,
    val intercomHash: String?
) {
    /**
     * This list is computed once, at construction, so reassigning stepsCompleted later does not
     * change it.
     */
    val stepsFinished: List<Step> = stepsCompleted.filter { it != Step.UNKNOWN }

    enum class Step {
        @Json(name = "onboarding_completed") ONBOARDING,
        @Json(name = "number_verified") VERIFY_NUMBER,
        @Json(name = "registered") REGISTER,
        @Json(name = "terms_and_conditions_accepted") TERMS_AND_CONDITIONS_ACCEPTED,
        @Json(name = "sso_verified") SSO_VERIFIED,
        @Json(name = "email_link_verified") EMAIL_VERIFIED,
        UNKNOWN;

        class StepAdapter {
            @FromJson
            fun fromJson(step: String): Step {
                // Step strings not matched here become UNKNOWN, so a new server value does not
                // fail parsing.
                return when (step) {
                    "registered" -> REGISTER
                    "sso_verified" -> SSO_VERIFIED
                    "terms_and_conditions_accepted" -> TERMS_AND_CONDITIONS_ACCEPTED
                    "email_link_verified" -> EMAIL_VERIFIED
                    "onboarding_completed" -> ONBOARDING
                    "number_verified" -> VERIFY_NUMBER
                    else -> UNKNOWN
                }
            }
        }
    }

    /**
     * Missing parts become empty text. For example, firstName null with lastName "Lee" gives "
     * Lee", with a leading space.
     */
    val name
        get() = (firstName ?: "").let { name ->
            lastName?.let { "$name $it" } ?: name
        }

    fun isTierEmployee(): Boolean {
        return email?.let { email ->
            isEmailVerified && EMPLOYEE_EMAIL_DOMAINS.any { email.endsWith("@$it") }
        } ?: false
    }

    companion object {
        private val EMPLOYEE_EMAIL_DOMAINS = listOf(
            "employer.example",
            "contractors.employer.example",
            "operations.example"
        )
    }
}
