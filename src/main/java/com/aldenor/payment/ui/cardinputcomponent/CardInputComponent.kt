package com.aldenor.payment.ui.cardinputcomponent

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The card input view of the payment form layouts (`CardInputLayoutBinding`), written from its callers:
 * the payment error sheet tells it which field the provider refused.
 */
open class CardInputComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    /** The field the provider refused last, or null. */
    var invalidField: Field? = null
        private set

    fun onInvalidCardNumber() {
        invalidField = Field.CARD_NUMBER
    }

    fun onIncorrectCvc() {
        invalidField = Field.CVC
    }

    enum class Field { CARD_NUMBER, CVC }
}
