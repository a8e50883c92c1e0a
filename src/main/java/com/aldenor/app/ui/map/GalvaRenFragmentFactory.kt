package com.aldenor.app.ui.map

import com.aldenor.app.ui.map.galvaren.GalvaRenFragment
import com.aldenor.ui.base.BaseFragment

/**
 * Stateless, so one shared object serves every caller; each call still returns a new fragment.
 */
internal object GalvaRenFragmentFactory : () -> BaseFragment {
    override fun invoke(): BaseFragment {
        return GalvaRenFragment()
    }
}
