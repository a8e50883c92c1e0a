/*
 * Builds a new ActionDialogFragment on every call, handing it the stored callback.
 */
package com.aldenor.legacy.ui.map

import androidx.fragment.app.DialogFragment
import dialogs.ActionDialogFragment

class CallbackFragmentFactory(
    private val callback: () -> Unit
) : () -> DialogFragment {
    override fun invoke(): DialogFragment = ActionDialogFragment(callback)
}
