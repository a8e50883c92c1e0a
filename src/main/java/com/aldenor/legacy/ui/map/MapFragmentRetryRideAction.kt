/*
 * Zero-argument action that calls observeRideReset on the fragment's presenter each time it is
 * invoked.
 */
package com.aldenor.legacy.ui.map

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class MapFragmentRetryRideAction(
    private val fragment: MapFragment,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.getPresenter().observeRideReset()
    }
}
