/*
 * Describes the verification prompt to show: its mode, an optional vehicle type and optional text
 * models.
 */
package document.verification

import com.aldenor.shell.model.Vehicle

data class VerificationPromptConfig(
    val mode: Mode,
    val vehicleType: Vehicle.Type?,
    val idPromptUIModels: IdPromptUIModels?
) {
    companion object {
        /**
         * A hidden prompt carries no vehicle type and no prompt text, so both nullable fields are
         * null.
         */
        fun hidden(): VerificationPromptConfig {
            return VerificationPromptConfig(
                mode = Mode.Hidden,
                vehicleType = null,
                idPromptUIModels = null
            )
        }
    }

    /**
     * Text shown in the ID prompt; the secondary call to action may be absent.
     */
    data class IdPromptUIModels(
        val title: String,
        val description: String,
        val primaryCta: String,
        val secondaryCta: String?
    )

    enum class Mode {
        Hidden, AgeVerification, DriversLicenseVerification
    }
}
