/*
 * Carries the single required paymentInfo argument. toBundle and fromBundle use the same
 * "paymentInfo" key, so a bundle written by one can be read back by the other.
 */
package com.aldenor.app.ui.payment.cardinput

import android.os.Bundle
import androidx.navigation.NavArgs
import com.aldenor.payment.contract.model.PaymentUserSource

/** The arguments of CardInputFragment in payment_flow_graph (what the Navigation safe-args plugin writes). */
data class CardInputFragmentArgs(val paymentInfo: PaymentUserSource) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putSerializable("paymentInfo", paymentInfo) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardInputFragmentArgs {
            // Set so that the serialized value can be rebuilt with the app's classes.
            bundle.classLoader = CardInputFragmentArgs::class.java.classLoader
            require(bundle.containsKey("paymentInfo")) { "Required argument \"paymentInfo\" is missing" }
            // A missing key fails the require above. A key holding null throws here, and a value
            // of another type fails the cast.
            val paymentInfo = bundle.getSerializable("paymentInfo") as PaymentUserSource?
                ?: throw IllegalArgumentException("Argument \"paymentInfo\" is marked as non-null but was passed a null value.")
            return CardInputFragmentArgs(paymentInfo)
        }
    }
}
