/*
 * Creates a new GalvaRenDialog per call, with arguments built from the stored description and
 * speed flag.
 */
package com.aldenor.legacy.ui.map

import androidx.fragment.app.DialogFragment
import app.ui.galvaren.GalvaRenDialog

class CancelableDialogFactory(
    private val description: String,
    private val speedSwitch: Boolean
) : () -> DialogFragment {
    override fun invoke(): DialogFragment = GalvaRenDialog().apply {
        // The dialog cannot be cancelled by back press or an outside touch, so it must be closed
        // from its own content.
        isCancelable = false
        arguments = GalvaRenDialog.createArguments(
            description,
            speedSwitch
        )
    }
}
