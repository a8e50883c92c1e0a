package com.aldenor.app.ui.map

import com.aldenor.app.ui.map.covidsafety.CovidSafetyFragment
import com.aldenor.ui.base.BaseFragment

/**
 * Stateless singleton factory; every invocation creates a new fragment instance.
 */
internal object CovidSafetyFragmentFactory : () -> BaseFragment {
    override fun invoke(): BaseFragment {
        return CovidSafetyFragment()
    }
}
