/*
 * Carries the server's decision on showing a verification prompt and turns it into a
 * VerificationPromptConfig. shouldShowPrompt and the flow type choose the mode, and the optional
 * PromptConfig supplies the prompt texts.
 */
package com.aldenor.documentverification.dto

import com.squareup.moshi.JsonClass
import com.aldenor.shell.model.DocumentVerificationFlowType
import com.aldenor.shell.model.Vehicle
import document.verification.VerificationPromptConfig

@JsonClass(generateAdapter = true)
internal data class VerificationPromptResponseDTO(
    val shouldShowPrompt: Boolean,
    val verificationFlowType: DocumentVerificationFlowType?,
    val vehicleType: String?,
    val promptConfig: PromptConfig?,
) {
    /**
     * Each text is optional and has no default, so a partial config parses with the absent fields
     * null.
     */
    @JsonClass(generateAdapter = true)
    internal data class PromptConfig(
        val title: String?,
        val description: String?,
        val primaryCta: String?,
        val secondaryCta: String?,
    )

    fun toPromptState(): VerificationPromptConfig {
        /**
         * shouldShowPrompt=false gives Hidden whatever the flow type. shouldShowPrompt=true with
         * verificationFlowType null also gives Hidden, yet the texts below are still filled in.
         */
        val mode = if (!shouldShowPrompt) {
            VerificationPromptConfig.Mode.Hidden
        } else {
            when (verificationFlowType) {
                DocumentVerificationFlowType.AgeVerification ->
                    VerificationPromptConfig.Mode.AgeVerification

                DocumentVerificationFlowType.DriversLicenseVerification ->
                    VerificationPromptConfig.Mode.DriversLicenseVerification

                else -> VerificationPromptConfig.Mode.Hidden
            }
        }
        /**
         * Missing promptConfig fields become empty strings, except secondaryCta,
         * which stays null.
         */
        return VerificationPromptConfig(
            mode = mode,
            vehicleType = Vehicle.Type.fromRawValue(vehicleType),
            idPromptUIModels = VerificationPromptConfig.IdPromptUIModels(
                title = promptConfig?.title.orEmpty(),
                description = promptConfig?.description.orEmpty(),
                primaryCta = promptConfig?.primaryCta.orEmpty(),
                secondaryCta = promptConfig?.secondaryCta,
            ),
        )
    }
}
