/*
 * Models payment-list rows as either a heading or a payment method row that carries display data
 * along with click and delete callbacks.
 */
package app.paymentlist

import androidx.annotation.DrawableRes

internal sealed class ListItem {

    data class Heading(
        val title: String
    ) : ListItem()

    /**
     * The callbacks are constructor properties, so equals compares their references.
     */
    data class PaymentMethod(
        val id: String,
        val isLoading: Boolean,
        @DrawableRes
        val brandImageResId: Int,
        val paymentMethodTitle: String,
        val brand: String,
        val isActive: Boolean,
        val onClick: () -> Unit,
        val onDeletePaymentMethod: () -> Unit
    ) : ListItem()
}
