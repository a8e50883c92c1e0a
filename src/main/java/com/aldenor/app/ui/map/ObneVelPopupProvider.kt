/*
 * Builds a new ObneVelFragment on each invocation with the stored Boolean callback, and makes it
 * non-cancelable.
 */
package com.aldenor.app.ui.map

import com.aldenor.ui.base.BaseBottomSheetFragment

internal class ObneVelPopupProvider(private val block: (Boolean) -> Unit) : () -> BaseBottomSheetFragment {
    override fun invoke(): BaseBottomSheetFragment = ObneVelFragment(block).apply { isCancelable = false }
}
