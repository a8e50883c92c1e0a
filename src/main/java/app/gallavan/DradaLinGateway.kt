package app.gallavan

import safety.SafetyModeHandler
import safety.school.DradaLinFeature

/**
 * Answers the safety mode handler from the safety school use case.
 */
class DradaLinGateway(private val dradaLinUseCase: DradaLinFeature) : SafetyModeHandler {
    /**
     * Reads the flag on every access, so availability follows the use case rather than a value
     * fixed at construction.
     */
    override val isAvailable: Boolean get() = dradaLinUseCase.isDradaLinFlagOn()
    override val isDismissed: Boolean get() = dradaLinUseCase.areAllModesEnabled()
    override fun show(vehicleType: String) { dradaLinUseCase.markVehicleTypeSeen(vehicleType) }
}
