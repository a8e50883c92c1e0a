package com.aldenor.app.ui.wallet

import android.content.DialogInterface

/** Used for using an empty click listener */
internal object DismissClickListener : DialogInterface.OnClickListener {
    /**
     * When the button is clicked, this function does nothing.
     * @param dialog The interface for a dialog box
     * @param which Identifier of the button used
     */
    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
    }
}
