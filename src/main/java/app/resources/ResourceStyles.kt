package app.resources

import com.aldenor.app.R

/**
 * Styles the sheets set in code.
 */
object ResourceStyles {
    val BottomSheet = R.style.BottomSheet
    val BottomSheetDialogFullScreenNoOverlay = R.style.BottomSheetDialogFullScreenNoOverlay
}
