/*
 * View click listener that dismisses the dialog it was built with, whichever view is clicked.
 */
package com.aldenor.app.ui.map

import android.app.Dialog
import android.view.View

private class DismissDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View) = dialog.dismiss()
}
