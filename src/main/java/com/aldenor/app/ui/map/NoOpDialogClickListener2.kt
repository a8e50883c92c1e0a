/*
 * Stateless dialog click listener that ignores both the dialog and which button was pressed.
 */
package com.aldenor.app.ui.map

import android.content.DialogInterface

private object NoOpDialogClickListener2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Do nothing.
    }
}
