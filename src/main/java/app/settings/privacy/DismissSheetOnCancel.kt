/*
 * Cancel-button listener that dismisses the given bottom sheet; its body is the same as
 * DismissSheet.
 */
package app.settings.privacy

import bottomsheet.BottomSheetController

internal object DismissSheetOnCancel : (BottomSheetController) -> Unit {
    override fun invoke(bottomSheet: BottomSheetController) {
        bottomSheet.dismiss()
    }
}
