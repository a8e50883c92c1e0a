package com.aldenor.app.ui.map

import android.content.DialogInterface

/**
 * Listener that delegates to function passed in the constructor.
 */
internal class DialogActionListener(private val action: () -> Unit) : DialogInterface.OnClickListener {
    /**
     * Runs the action whichever button was pressed; the dialog and button index are ignored.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) = action()
}
