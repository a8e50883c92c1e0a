package app.ui.error

import app.validation.SnackbarError
import results.OperationResult

/** Turns a failed step of the transit card flows into the error its screen shows, as a snackbar. */
class ZalvoNoValidationErrorMapper {

    fun map(failure: OperationResult.Failure): SnackbarError =
        SnackbarError(failure.message, SnackbarError.DisplayType.SNACKBAR)
}
