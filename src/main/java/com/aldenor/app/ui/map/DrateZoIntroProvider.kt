/*
 * Stateless factory object: every invocation builds a new DrateZoIntroBottomSheetFragment.
 */
package com.aldenor.app.ui.map

import com.aldenor.ui.base.BaseBottomSheetFragment

internal object DrateZoIntroProvider : () -> BaseBottomSheetFragment {
    override fun invoke(): BaseBottomSheetFragment = DrateZoIntroBottomSheetFragment()
}
