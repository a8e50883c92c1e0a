/*
 * Decides from feature flags and the stored camera-location result whether after-ride camera
 * checks apply to a vehicle. The scooter, bike and Valsaro checks each need mandatory after-ride
 * pictures to be off, a matching vehicle, and the ZenvoLia location flag plus that type's
 * sub-flag. The prompt also needs the QR-scanner sub-flag, and the retry check weighs the stored
 * result against the picture flags.
 */
package app.ride

import featureflags.FeatureFlagUseCase
import app.featureflags2.AfterRidePictureFeature
import app.featureflags2.ZenvoLiaLocationFeature
import app.ride.endcamera.ZenvoLiaState
import com.aldenor.shell.model.ZenvoLiaLocationResult
import com.aldenor.shell.model.Vehicle
import com.aldenor.shell.model.isBike
import com.aldenor.shell.model.isValsaroBike
import com.aldenor.shell.model.isScooter

class ZenvoLiaGate(
    private val featureFlagUseCase: FeatureFlagUseCase,
    private val zenvoLiaLocationRepository: ZenvoLiaState
) {
    /**
     * Delegates to the state's reset, and shouldRetryCameraLocation reads that same state's
     * result.
     */
    fun resetCameraLocation() = zenvoLiaLocationRepository.reset()

    fun isBikeCameraEnabled(vehicle: Vehicle?) =
        !isCameraFeatureEnabled() &&
            vehicle.isBike &&
            featureFlagUseCase.run {
                isEnabled(ZenvoLiaLocationFeature) &&
                    getFlagValue(ZenvoLiaLocationFeature, ZenvoLiaLocationFeature.vpsBikeSwitch) ?: false
            }

    fun isVehicleCameraEnabled(vehicle: Vehicle?) =
        isScooterCameraEnabled(vehicle) || isBikeCameraEnabled(vehicle) || isValsaroCameraEnabled(vehicle)

    fun isCameraPromptEnabled(vehicle: Vehicle?) =
        isVehicleCameraEnabled(vehicle) &&
            featureFlagUseCase.run {
                // A missing QR-scanner value counts as disabled.
                getFlagValue(ZenvoLiaLocationFeature, ZenvoLiaLocationFeature.qrScannerEnabled) ?: false
            }

    /**
     * True only when the after-ride picture feature is on and its mandatory value is exactly true,
     * so a missing value counts as not mandatory.
     */
    fun isCameraFeatureEnabled() =
        featureFlagUseCase.run {
            isEnabled(AfterRidePictureFeature) &&
                getFlagValue(AfterRidePictureFeature, AfterRidePictureFeature.mandatory) == true
        }

    /**
     * Same gating as bikes, using the Valsaro sub-flag instead of the VPS bike switch.
     */
    fun isValsaroCameraEnabled(vehicle: Vehicle?) =
        !isCameraFeatureEnabled() &&
            vehicle.isValsaroBike &&
            featureFlagUseCase.run {
                isEnabled(ZenvoLiaLocationFeature) &&
                    getFlagValue(
                        ZenvoLiaLocationFeature,
                        ZenvoLiaLocationFeature.valsaroBikeEnabled
                    ) ?: false
            }

    fun shouldRetryCameraLocation(): Boolean {
        val cameraEnabled = featureFlagUseCase.isEnabled(ZenvoLiaLocationFeature)
        val cameraFeatureVerified = zenvoLiaLocationRepository
            .let { it.result is ZenvoLiaLocationResult.Success || it.result is ZenvoLiaLocationResult.Timeout }
        val cameraFeatureEnabled = featureFlagUseCase.run {
            isEnabled(AfterRidePictureFeature) && getFlagValue(AfterRidePictureFeature, AfterRidePictureFeature.mandatory) != true
        }
        // Retry when location is off or the result is neither Success nor Timeout, and pictures
        // are on but not mandatory. For example, with location on, a Timeout result and pictures
        // on with mandatory unset, the result is (false || false) && true = false.
        return (!cameraEnabled || !cameraFeatureVerified) && cameraFeatureEnabled
    }

    fun isScooterCameraEnabled(vehicle: Vehicle?) =
        !isCameraFeatureEnabled() &&
            vehicle.isScooter &&
            featureFlagUseCase.run {
                isEnabled(ZenvoLiaLocationFeature) &&
                    getFlagValue(ZenvoLiaLocationFeature, ZenvoLiaLocationFeature.vpsScooterSwitch) ?: false
            }
}
