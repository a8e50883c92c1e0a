/*
 * Describes how a verification prompt is shown, for which vehicle type, and whether it may be
 * skipped; the companion hands out one shared hidden, unskippable default.
 */
package com.aldenor.legacy.model

import com.aldenor.shell.model.Vehicle

data class VerificationPromptConfig(
    val mode: Mode,
    val vehicleType: Vehicle.Type?,
    val skippable: Boolean,
) {

    enum class Mode {
        Hidden,
        AgeVerification,
        DriversLicenseVerification
    }

    companion object {
        private val Default = VerificationPromptConfig(
            mode = Mode.Hidden,
            vehicleType = null,
            skippable = false,
        )

        fun getDefault(): VerificationPromptConfig = Default
    }
}
