/*
 * Turns a vehicle card's SignupStep into the error message and description shown on the card.
 * DocumentVerification steps get a reason-specific message plus a clickable description built from
 * resources. Licence and age verification steps get a message only, and any other step yields
 * empty text. Both parts are wrapped in a VehicleCardDocumentError.
 */
package vehicle.card

import android.text.SpannableString
import app.common.SpannableStringHelper
import app.resources.ResourceIds
import app.resources2.ResourceProvider
import app.vehicle.ride.VehicleRideFactory
import com.aldenor.shell.model.NonEligibilityReason
import com.aldenor.shell.model.Vehicle
import signup2.SignupStep
import signup2.VehicleCardDocumentError

class VehicleErrorTextFormatter(
    private val resourceProvider: ResourceProvider,
    private val spannableStringHelper: SpannableStringHelper,
) : VehicleRideFactory {

    override fun createRideAction(
        vehicleType: Vehicle.Type,
        vehicleCardAction: SignupStep,
        onErrorDescriptionClick: () -> Unit,
    ): VehicleCardDocumentError {
        // Computed once because it drives both the message branch and whether a description is
        // built.
        val isDocumentError = vehicleCardAction is SignupStep.DocumentVerification
        val vehicleErrorText =
            when {
                isDocumentError -> {
                    // The cast cannot fail, because this branch is only taken when isDocumentError
                    // is true.
                    val action = vehicleCardAction as SignupStep.DocumentVerification
                    // Reasons other than the three listed give an empty message.
                    // VehicleCardActionProvider maps MissingDriverLicense and
                    // MissingAgeVerification to their own steps, so they arrive through the
                    // branches below instead.
                    when (action.reason) {
                        NonEligibilityReason.FailedDLVerification -> resourceProvider.getString(
                            ResourceIds.FAILED_DL_VERIFICATION_TEXT,
                        )
                        NonEligibilityReason.IssuingCountryNotAccepted -> resourceProvider.getString(
                            ResourceIds.ISSUING_COUNTRY_NOT_ACCEPTED_TEXT,
                        )
                        NonEligibilityReason.FailedAgeVerification -> resourceProvider.getString(ResourceIds.FAILED_AGE_VERIFICATION_TEXT)
                        else -> ""
                    }
                }
                vehicleCardAction is SignupStep.VerifyDrivingLicense -> {
                    val drivingLicense =
                        when (vehicleType) {
                            Vehicle.Type.SCOOTER ->
                                resourceProvider.getString(
                                    ResourceIds.SCOOTER_DRIVING_LICENSE_TEXT,
                                )
                            Vehicle.Type.EBIKE ->
                                resourceProvider.getString(
                                    ResourceIds.EBIKE_DRIVING_LICENSE_TEXT,
                                )
                            else -> vehicleType.toRawValue()
                        }
                    resourceProvider.getStringWithArgs(
                        ResourceIds.VEHICLE_TYPE_FORMAT,
                        drivingLicense,
                    )
                }
                vehicleCardAction is SignupStep.VerifyAge -> {
                    resourceProvider.getString(ResourceIds.AGE_VERIFICATION_TEXT)
                }
                else -> ""
            }
        val descriptionText =
            if (isDocumentError) {
                // Only document errors get a description, and its span click is wired to
                // onErrorDescriptionClick.
                spannableStringHelper.buildSpannableFromResource(
                    ResourceIds.DOCUMENT_ERROR_TITLE,
                    ResourceIds.DOCUMENT_ERROR_DESCRIPTION,
                    false,
                    false,
                    doOnSpanClicked = onErrorDescriptionClick,
                )
            } else {
                // Non-document steps get an empty SpannableString rather than null, so the result
                // always carries a description value.
                SpannableString("")
            }

        return VehicleCardDocumentError(vehicleErrorText, descriptionText)
    }
}
