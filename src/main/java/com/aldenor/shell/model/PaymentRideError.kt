/*
 * Payment errors that bundle what an error screen needs: the error code, title, description,
 * button and image resource ids, and the action the button triggers. Each subclass fixes every
 * resource and the action, so only the code varies between instances.
 */
package com.aldenor.shell.model

import androidx.annotation.Keep
import app.resources.IconDrawables
import app.resources.ResourceIds

@Keep
sealed class PaymentRideError(
    val errorCode: String,
    val titleResId: Int,
    val descriptionResId: Int,
    val buttonResId: Int,
    val imageResId: Int,
    val action: PaymentErrorAction
) {

    /**
     * Used when no payment method is given; the button leads to adding one (ADD_PAYMENT).
     */
    data class PaymentMethodNotProvided(val code: String) :
        PaymentRideError(
            errorCode = code,
            titleResId = ResourceIds.paymentErrorTitle,
            descriptionResId = ResourceIds.paymentMethodNotProvidedDescription,
            buttonResId = ResourceIds.addPaymentButton,
            imageResId = IconDrawables.paymentMethodNotProvidedImage,
            action = PaymentErrorAction.ADD_PAYMENT
        )

    /**
     * Shares the title above, but its button asks to change the method (CHANGE_PAYMENT_METHOD).
     */
    data class PaymentMethodNotAvailable(val code: String) :
        PaymentRideError(
            errorCode = code,
            titleResId = ResourceIds.paymentErrorTitle,
            descriptionResId = ResourceIds.paymentMethodNotAvailableDescription,
            buttonResId = ResourceIds.changePaymentMethodButton,
            imageResId = IconDrawables.paymentMethodNotAvailableImage,
            action = PaymentErrorAction.CHANGE_PAYMENT_METHOD
        )
}
