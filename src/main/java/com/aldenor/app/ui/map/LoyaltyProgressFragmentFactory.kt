/*
 * Stateless singleton function that creates a new LoyaltyProgressFragment as a
 * BaseBottomSheetFragment on each call.
 */
package com.aldenor.app.ui.map

import com.aldenor.ui.base.BaseBottomSheetFragment

internal object LoyaltyProgressFragmentFactory : () -> BaseBottomSheetFragment {
    override fun invoke(): BaseBottomSheetFragment = LoyaltyProgressFragment()
}
