/*
 * Shared factory that returns a fresh CancelReservationDialog each time it is invoked.
 */
package com.aldenor.legacy.ui.map

import androidx.fragment.app.DialogFragment
import app.reservation.CancelReservationDialog

object CancelReservationDialogFactory : () -> DialogFragment {
    override fun invoke(): DialogFragment = CancelReservationDialog()
}
