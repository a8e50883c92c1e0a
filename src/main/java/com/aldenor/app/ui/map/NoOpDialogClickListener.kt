/*
 * Shared dialog click listener that ignores both the dialog and the pressed button.
 */
package com.aldenor.app.ui.map

import android.content.DialogInterface

internal object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // no-op
    }
}
