/*
 * Button listener that dismisses the bottom sheet it receives and does nothing else.
 */
package app.settings.privacy

import bottomsheet.BottomSheetController

internal object DismissSheet : (BottomSheetController) -> Unit {
    override fun invoke(bottomSheet: BottomSheetController) {
        bottomSheet.dismiss()
    }

}
