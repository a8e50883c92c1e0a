/*
 * Builds a ZoneDetailFragment for fixed zone content, typed as BaseFragment, each time the factory
 * is invoked.
 */
package com.aldenor.app.ui.map

import com.aldenor.app.ui.zone.ZoneDetailFragment
import com.aldenor.app.ui.zone.ZoneDetails
import com.aldenor.ui.base.BaseFragment

internal class ZoneDetailFragmentFactory(
    private val args: ZoneDetails.Content,
) : () -> BaseFragment {
    override fun invoke(): BaseFragment = ZoneDetailFragment().apply {
        // The bundle comes from ZoneDetailFragment.createArguments, so the argument format is
        // defined by the fragment itself.
        arguments = ZoneDetailFragment.createArguments(args)
    }
}
