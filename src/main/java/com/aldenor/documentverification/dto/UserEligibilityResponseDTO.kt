/*
 * Holds the eligibility answer read from JSON and maps it to UserEligibility. It picks a
 * NonEligibilityReason from whether the decision is final, the failure reason and the required
 * document type.
 */
package com.aldenor.documentverification.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.DocumentType
import com.aldenor.shell.model.NonEligibilityReason
import com.aldenor.shell.model.UserEligibility

@JsonClass(generateAdapter = true)
internal data class UserEligibilityResponseDTO(
    val isEligible: Boolean,
    val final: Boolean?,
    val reason: FailureReason?,
    val requiredDocType: DocumentType?,
) {
    /**
     * Branches are tried in order, so isEligible wins over everything and a non-final answer never
     * looks at reason. For example, final=true, reason=VERIFICATION_FAILED and
     * requiredDocType=AGE_VERIFICATION give FailedAgeVerification.
     */
    fun toUserEligibility(): UserEligibility {
        return when {
            isEligible -> UserEligibility.Eligible
            // A missing final counts as not final, so isEligible=false with final absent and no
            // requiredDocType ends as MissingDriverLicense.
            !(final ?: false) -> when (requiredDocType) {
                DocumentType.DRIVERS_LICENSE -> UserEligibility.NotEligible(NonEligibilityReason.MissingDriverLicense)
                DocumentType.AGE_VERIFICATION -> UserEligibility.NotEligible(NonEligibilityReason.MissingAgeVerification)
                else -> UserEligibility.NotEligible(NonEligibilityReason.MissingDriverLicense)
            }

            // With requiredDocType null or any type other than the two listed, a failed
            // verification is reported as FailedDLVerification.
            reason == FailureReason.VERIFICATION_FAILED -> {
                when (requiredDocType) {
                    DocumentType.DRIVERS_LICENSE -> UserEligibility.NotEligible(NonEligibilityReason.FailedDLVerification)
                    DocumentType.AGE_VERIFICATION -> UserEligibility.NotEligible(NonEligibilityReason.FailedAgeVerification)
                    else -> UserEligibility.NotEligible(NonEligibilityReason.FailedDLVerification)
                }
            }

            // A final decision without a reason is treated as a rejected issuing country
            reason == FailureReason.ISSUING_COUNTRY_NOT_ACCEPTED || reason == null -> UserEligibility.NotEligible(
                NonEligibilityReason.IssuingCountryNotAccepted
            )

            else -> UserEligibility.NotEligible(NonEligibilityReason.Unknown)
        }
    }

    enum class FailureReason {
        VERIFICATION_FAILED,
        ISSUING_COUNTRY_NOT_ACCEPTED,
    }
}
