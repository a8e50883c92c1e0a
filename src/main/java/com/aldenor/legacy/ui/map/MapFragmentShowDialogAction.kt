/*
 * Zero-argument action that asks the fragment's presenter to show the payment method each time it
 * runs.
 */
package com.aldenor.legacy.ui.map

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class MapFragmentShowDialogAction(
    private val fragment: MapFragment,
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        fragment.getPresenter().showPaymentMethod()
    }
}
