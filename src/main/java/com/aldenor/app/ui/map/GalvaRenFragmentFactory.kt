/*
 * Stateless singleton function that returns a new GalvaRenBottomSheetFragment as a
 * BaseBottomSheetFragment on every call.
 */
package com.aldenor.app.ui.map

import com.aldenor.ui.base.BaseBottomSheetFragment

internal object GalvaRenFragmentFactory : () -> BaseBottomSheetFragment {
    override fun invoke(): BaseBottomSheetFragment {
        return GalvaRenBottomSheetFragment()
    }
}
