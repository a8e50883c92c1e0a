/*
 * Gates the DradaLin feature behind a feature flag and uses the repository to record which vehicle
 * types and mode names have been marked seen. The query methods report readiness from those seen
 * marks.
 */
package safety.school

import app.zenvano.DradaLinModule
import com.aldenor.shell.model.Vehicle
import featureflags.FeatureFlagUseCase
import safety.DradaLinContract
import safety.HowToDradaLinMode
import zenvano.DradaLinRepository

class DradaLinFeature(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val dradaLinRepository: DradaLinRepository
) : DradaLinContract {

    /**
     * Availability depends only on the flag, not on any seen state.
     */
    override fun isAvailable(): Boolean = isDradaLinFlagOn()

    fun isScooterAndEbikeSupported(): Boolean {
        // True only when both the SCOOTER and EBIKE raw values have been marked seen.
        return dradaLinRepository.isVehicleTypeSeen(Vehicle.Type.SCOOTER.toRawValue())
                && dradaLinRepository.isVehicleTypeSeen(Vehicle.Type.EBIKE.toRawValue())
    }

    /**
     * Mode names are passed as plain strings, such as HowToDradaLinMode.Tandem.name.
     */
    fun isModeEnabled(howToDradaLinMode: String): Boolean {
        return dradaLinRepository.isHowToDradaLinModeSeen(howToDradaLinMode)
    }

    fun areAllModesEnabled(): Boolean {
        // Short-circuits in order, checking vehicle types first and then DoNotDrink, Tandem and
        // Pavement, so any unseen item yields false.
        return isScooterAndEbikeSupported()
                && isModeEnabled(HowToDradaLinMode.DoNotDrink.name)
                && isModeEnabled(HowToDradaLinMode.Tandem.name)
                && isModeEnabled(HowToDradaLinMode.Pavement.name)
    }

    fun isDradaLinFlagOn(): Boolean {
        return featureFlagUseCase.isEnabled(DradaLinModule)
    }

    fun markVehicleTypeSeen(vehicleType: String) {
        dradaLinRepository.markVehicleTypeSeen(vehicleType)
    }

    fun markModeSeen(howToDradaLinMode: String) {
        dradaLinRepository.markHowToDradaLinModeSeen(howToDradaLinMode)
    }

}
