package com.aldenor.app.ui.map

import com.aldenor.app.ui.map.obnevel.ObneVelPopup
import com.aldenor.ui.base.BaseBottomSheetFragment

/**
 * Makes the quiz sheet non-cancelable, so it cannot be dismissed by back press or outside touch.
 */
private class ObneVelPopupProvider(private val block: (ObneVelResult) -> Unit) : () -> BaseBottomSheetFragment {
    override fun invoke(): BaseBottomSheetFragment = ObneVelPopup(block).apply { isCancelable = false }
}
