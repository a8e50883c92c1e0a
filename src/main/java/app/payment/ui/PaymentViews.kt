/*
 * Binds a payment-method widget's views from its view-model state. bindState looks up the icon,
 * title and subtitle views by id. When idle it shows only the subtitle. When a payment detail is
 * selected it shows the icon and title and fills them through bindBrandIcon and bindPaymentText.
 * The two visibility helpers differ in what hidden means: setInvisible keeps the view's layout
 * space, while setViewVisible removes it.
 */
package app.payment.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.checkout.PaymentMethodWidgetViewModel.State
import app.featureflags2.ViewIds
import app.payment.contract.cardBrandLabelRes
import payment3.PaymentDetail
import payment3.PaymentDetail.Brand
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
            // These brands show their name as it is; any other brand has its name passed into the
            // paymentDetailFormat string resource.
            Brand.GooglePay, Brand.TierWallet, Brand.Paypal, Brand.Ideal, Brand.Klarna, Brand.Vipps -> paymentDetail.name
            else -> textView.context.getString(ResourceIds.paymentDetailFormat, paymentDetail.name)
        }
}

internal fun setInvisible(view: View, isInvisible: Boolean) {
    view.visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
}

internal fun bindState(view: ViewGroup, state: State) {
    val icon = view.findViewById<ImageView>(ViewIds.ICON_VIEW)
    val text = view.findViewById<TextView>(ViewIds.PAYMENT_TITLE_VIEW)
    val idle = view.findViewById<TextView>(ViewIds.PAYMENT_SUBTITLE_VIEW)

    // Hidden views use INVISIBLE rather than GONE, so they still take up layout space in either
    // state.
    when (state) {
        State.Idle -> {
            idle.visibility = View.VISIBLE
            icon.visibility = View.INVISIBLE
            text.visibility = View.INVISIBLE
        }
        is State.Selected -> {
            icon.visibility = View.VISIBLE
            text.visibility = View.VISIBLE
            idle.visibility = View.INVISIBLE

            bindBrandIcon(imageView = icon, brand = state.paymentDetail.brand)
            bindPaymentText(textView = text, paymentDetail = state.paymentDetail)
        }
    }
}

internal fun setViewVisible(view: View, isVisible: Boolean) {
    view.visibility = if (isVisible) View.VISIBLE else View.GONE
}
