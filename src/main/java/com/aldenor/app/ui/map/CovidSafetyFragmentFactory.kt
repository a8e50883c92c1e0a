/*
 * Stateless singleton function that builds a fresh CovidSafetyBottomSheetFragment, typed as
 * BaseBottomSheetFragment, on each call.
 */
package com.aldenor.app.ui.map

import com.aldenor.ui.base.BaseBottomSheetFragment

internal object CovidSafetyFragmentFactory : () -> BaseBottomSheetFragment {
    override fun invoke(): BaseBottomSheetFragment {
        return CovidSafetyBottomSheetFragment()
    }
}
