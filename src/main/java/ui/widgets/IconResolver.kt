/*
 * Maps payment-type strings and vehicle types to drawable resource ids and applies them, or a
 * tint, to an ImageView. resolvePaymentIcon compares the input against each PaymentType's type
 * string, and setPaymentIcon applies the result.
 */
package ui.widgets

import android.content.res.ColorStateList
import android.widget.ImageView
import app.resources.layout.IconIds
import app.resources.IconDrawables
import com.aldenor.shell.model.Vehicle
import payment.PaymentType

fun resolvePaymentIcon(type: String?): Int =
    when {
        type == PaymentType.KLARNA.type -> IconDrawables.klarnaIcon
        // Both Bancontact variants share one icon.
        type == PaymentType.BANCONTACT.type || type == PaymentType.BANCONTACT_MOBILE.type -> IconDrawables.icBancontact
        type == PaymentType.VIPPS.type -> IconDrawables.icVipps
        else -> IconIds.defaultPayment
    }

fun setPaymentIcon(imageView: ImageView, type: String?) {
    imageView.setImageResource(resolvePaymentIcon(type))
}

/**
 * Replaces any tint list with one color used for every view state.
 */
fun setIconTint(imageView: ImageView, color: Int) =
    imageView.setImageTintList(ColorStateList.valueOf(color))

/**
 * Only EBIKE gets its own icon. A null or any other type gets the default.
 */
fun setVehicleIcon(imageView: ImageView, type: Vehicle.Type?) =
    imageView.setImageResource(if (type == Vehicle.Type.EBIKE) IconIds.ebike else IconIds.defaultVehicle)
