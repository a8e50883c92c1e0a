package com.aldenor.app.ui.wallet.freeRides

import android.app.Dialog
import android.view.View

/**
 * Holds the fragment and dialog only for as long as the dialog's button exists.
 */
internal class DismissDialogClickListener(
    private val dialog: Dialog,
    private val fragment: GetFreeRidesFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The dialog is dismissed before the back stack changes.
        dialog.dismiss()
        // Return to the previous entry of the fragment back stack
        fragment.fragmentManager?.popBackStack()
    }
}
