/*
 * Carries the required expirationDate to and from a Bundle as a Serializable; fromBundle rejects a
 * missing or null value.
 */
package com.aldenor.app.ui.subscriptiondetails.cancelresult

import android.os.Bundle
import androidx.navigation.NavArgs
import org.joda.time.DateTime

/**
 * The arguments of SubscriptionCancelResultFragment in subscription_details_flow_graph (what the Navigation
 * safe-args plugin writes): the date the cancelled subscription ends.
 */
data class SubscriptionCancelResultFragmentArgs(val expirationDate: DateTime) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putSerializable("expirationDate", expirationDate) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubscriptionCancelResultFragmentArgs {
            bundle.classLoader = SubscriptionCancelResultFragmentArgs::class.java.classLoader
            // A missing key fails here with IllegalArgumentException; a key that is present with a
            // null value fails on the next line.
            require(bundle.containsKey("expirationDate")) { "Required argument \"expirationDate\" is missing" }
            // A value that is not a DateTime throws ClassCastException at this cast, not the
            // argument message.
            val expirationDate = bundle.getSerializable("expirationDate") as DateTime?
                ?: throw IllegalArgumentException("Argument \"expirationDate\" is marked as non-null but was passed a null value.")
            return SubscriptionCancelResultFragmentArgs(expirationDate)
        }
    }
}
