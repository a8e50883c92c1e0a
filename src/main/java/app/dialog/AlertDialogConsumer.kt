package app.dialog

import androidx.appcompat.app.AlertDialog

/**
 * Implementers decide when and where the given dialog is shown.
 */
interface AlertDialogConsumer {
    fun show(dialog: AlertDialog)
}
