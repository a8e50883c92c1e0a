/*
 * Creates a new SheetDialogFragment from the stored sheet content each time it is invoked.
 */
package com.aldenor.legacy.ui.map

import androidx.fragment.app.DialogFragment
import sheet.SheetDialogFragment
import sheet.SheetModel

class ProviderFragmentFactory(private val provider: SheetModel.Content) : () -> DialogFragment {
    override fun invoke(): DialogFragment = SheetDialogFragment.newInstance(provider)
}
