/*
 * Builds the confirmation sheet's OctopusBottomSheetConfig from string resources. Only the
 * description depends on the parking model; the title and both button labels stay the same. The
 * callers' callbacks are wired straight into the buttons and into the dismiss handling, so this
 * object holds no state of its own.
 */
package h10

import app.resources2.ResourceProvider
import com.aldenor.app.R
import bottomsheet.BottomSheetController
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.ButtonConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.ControlsConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.DescriptionConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.DismissConfig
import com.aldenor.octopus.component.bottomsheet.OctopusBottomSheetConfig.TitleConfig
import f10.ParkingModel

/**
 * The accurate parking override's confirmation sheet: relocate the vehicle (negative) or prove the
 * parking with accurate parking (positive), for a mandatory or a no parking zone.
 */
object VpsBottomSheetFactory {
    /**
     * Each button callback receives the sheet's BottomSheetController. onDismissed takes no
     * arguments and is called from the dismiss config's handler.
     */
    fun create(
        parkingModel: ParkingModel,
        resourceProvider: ResourceProvider,
        onUseAccurateParking: (BottomSheetController) -> Unit,
        onRelocate: (BottomSheetController) -> Unit,
        onDismissed: () -> Unit
    ): OctopusBottomSheetConfig {
        // The when covers every value of the enum, so a new ParkingModel value will not compile
        // until it is given a description string.
        val description = when (parkingModel) {
            ParkingModel.MPZ -> R.string.vps_sheet_description_mpz
            ParkingModel.NPZ -> R.string.vps_sheet_description_npz
        }
        // Each ButtonConfig pairs a label with its callback, so relocate goes in as the first
        // (negative) button and accurate parking as the second. Swapping one pair's arguments
        // would make a button run the other action under its label.
        return OctopusBottomSheetConfig(
            TitleConfig.NormalTitle(resourceProvider.getString(R.string.vps_sheet_title)),
            DescriptionConfig.Description(resourceProvider.getString(description)),
            ControlsConfig.NegativeAndPositiveButtons(
                ButtonConfig(resourceProvider.getString(R.string.vps_sheet_relocate), onRelocate),
                ButtonConfig(resourceProvider.getString(R.string.vps_sheet_use_accurate_parking), onUseAccurateParking)
            ),
            null,
            DismissConfig(true) { onDismissed() }
        )
    }
}
