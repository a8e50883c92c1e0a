package bridetec

import bottomsheet.BottomSheetController

/**
 * Error bottom sheet callbacks holder
 */
data class ErrorBottomSheetActions(
    val onPositiveAction: (BottomSheetController) -> Unit,
    val onNegativeAction: (BottomSheetController) -> Unit,
    val onDismissAction: (BottomSheetController) -> Unit
)
