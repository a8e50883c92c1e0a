/*
 * Models entries in a payment method list, each with a brand image resource, a title, an active
 * flag and a click callback.
 */
package app.checkout.model

sealed class PaymentMethodItem(
    open val brandImageResId: Int,
    open val paymentMethodTitle: String,
    open val isActive: Boolean,
    open val onClick: () -> Unit
) {
    /**
     * Same fields as PaymentMethod, so only the subtype marks a one-off payment; since these are
     * data classes, equality also compares the onClick lambdas, which are usually equal only when
     * they are the same instance.
     */
    data class OneOffPaymentMethod(
        override val brandImageResId: Int,
        override val paymentMethodTitle: String,
        override val isActive: Boolean,
        override val onClick: () -> Unit
    ) : PaymentMethodItem(brandImageResId, paymentMethodTitle, isActive, onClick)

    data class PaymentMethod(
        override val brandImageResId: Int,
        override val paymentMethodTitle: String,
        override val isActive: Boolean,
        override val onClick: () -> Unit
    ) : PaymentMethodItem(brandImageResId, paymentMethodTitle, isActive, onClick)
}
