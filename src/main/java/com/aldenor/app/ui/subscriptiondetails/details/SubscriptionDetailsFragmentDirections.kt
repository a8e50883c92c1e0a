package com.aldenor.app.ui.subscriptiondetails.details

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.aldenor.app.R
import org.joda.time.DateTime

/**
 * The subscription details' actions in subscription_details_flow_graph (what the Navigation safe-args plugin
 * writes): the payment screen, and the cancel result with the subscription's end date.
 */
class SubscriptionDetailsFragmentDirections private constructor() {

    private data class ActionSubscriptionDetailsFragmentToSubscriptionCancelResultFragment(
        val expirationDate: DateTime
    ) : NavDirections {
        override val actionId: Int = R.id.action_subscriptionDetailsFragment_to_subscriptionCancelResultFragment

        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("expirationDate", expirationDate) }
    }

    companion object {
        @JvmStatic
        fun actionSubscriptionDetailsFragmentToSubscriptionCancelResultFragment(expirationDate: DateTime): NavDirections =
            ActionSubscriptionDetailsFragmentToSubscriptionCancelResultFragment(expirationDate)

        @JvmStatic
        fun globalActionToPaymentActivity(): NavDirections = ActionOnlyNavDirections(R.id.global_action_to_payment_activity)
    }
}
