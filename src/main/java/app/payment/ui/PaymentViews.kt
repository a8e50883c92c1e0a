package app.payment.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.checkout.PaymentMethodWidgetViewModel.PaymentMethodState
import app.payment.brand.cardBrandLabelRes
import app.payment.contract.PaymentDetail
import app.payment.contract.PaymentDetail.Brand
import app.payment.widget.R
import app.resources.ResourceIds

internal fun bindBrandIcon(imageView: ImageView, brand: Brand) {
    imageView.setImageResource(brand.cardBrandLabelRes())
}

internal fun bindPaymentText(
    textView: TextView,
    paymentDetail: PaymentDetail,
) {
    textView.text =
        when (paymentDetail.brand) {
            // These brands show their detail text as is; every other brand wraps it in the payment
            // detail format string.
            Brand.GooglePay, Brand.TierWallet, Brand.Paypal, Brand.Ideal, Brand.Klarna, Brand.Vipps -> paymentDetail.detail
            else -> textView.context.getString(ResourceIds.paymentDetailFormat, paymentDetail.detail)
        }
}

/**
 * INVISIBLE keeps the view's space in layout, unlike setViewVisible, which uses GONE.
 */
internal fun setInvisible(view: View, isInvisible: Boolean) {
    view.visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
}

internal fun bindState(view: ViewGroup, state: PaymentMethodState) {
    val icon = view.findViewById<ImageView>(R.id.widget_payment_method_icon)
    val text = view.findViewById<TextView>(R.id.widget_payment_method_text)
    val idle = view.findViewById<TextView>(R.id.widget_payment_method_idle)

    // Idle and Selected each set all three views, so switching state never leaves a stale view
    // showing.
    when (state) {
        PaymentMethodState.Idle -> {
            idle.visibility = View.VISIBLE
            icon.visibility = View.INVISIBLE
            text.visibility = View.INVISIBLE
        }
        is PaymentMethodState.Selected -> {
            icon.visibility = View.VISIBLE
            text.visibility = View.VISIBLE
            idle.visibility = View.INVISIBLE

            // Icon and text are bound only when Selected; in Idle they keep old content but stay
            // hidden.
            bindBrandIcon(imageView = icon, brand = state.paymentDetail.brand)
            bindPaymentText(textView = text, paymentDetail = state.paymentDetail)
        }
    }
}

internal fun setViewVisible(view: View, isVisible: Boolean) {
    view.visibility = if (isVisible) View.VISIBLE else View.GONE
}
