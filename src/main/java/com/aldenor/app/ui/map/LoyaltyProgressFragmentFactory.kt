package com.aldenor.app.ui.map

import com.aldenor.app.ui.map.loyaltyprogress.LoyaltyProgressFragment
import com.aldenor.ui.base.BaseFragment

internal object LoyaltyProgressFragmentFactory : () -> BaseFragment {
    /**
     * Stateless factory; each call returns a new fragment.
     */
    override fun invoke(): BaseFragment = LoyaltyProgressFragment()
}
