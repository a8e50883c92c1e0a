/*
 * Asks the fragment's presenter to show the payment method.
 */
package com.aldenor.legacy.ui.map

class ShowDialogAction3(private val fragment: MapFragment) : () -> Unit {
    override fun invoke() = fragment.presenter.showPaymentMethod()
}
