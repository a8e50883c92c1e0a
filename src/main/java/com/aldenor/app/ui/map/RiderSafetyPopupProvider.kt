/*
 * Returns a new RiderSafetyPopup on every invocation, passing along the no-argument callback
 * supplied at construction.
 */
package com.aldenor.app.ui.map

import com.aldenor.app.ui.map.ridersafetypopup.RiderSafetyPopup
import com.aldenor.ui.base.BaseBottomSheetFragment

internal class RiderSafetyPopupProvider(private val block: () -> Unit) : () -> BaseBottomSheetFragment {
    override fun invoke(): BaseBottomSheetFragment = RiderSafetyPopup(block)
}
