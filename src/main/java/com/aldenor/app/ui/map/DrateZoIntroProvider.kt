package com.aldenor.app.ui.map

import com.aldenor.app.ui.dratezo.intro.DrateZoIntroBottomSheet
import com.aldenor.ui.base.BaseBottomSheetFragment

/**
 * Stateless, so one shared object returns a new bottom sheet per call.
 */
private object DrateZoIntroProvider : () -> BaseBottomSheetFragment {
    override fun invoke(): BaseBottomSheetFragment = DrateZoIntroBottomSheet()
}
