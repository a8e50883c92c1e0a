package psd2

import android.content.Context
import android.content.Intent
import com.adyen.checkout.components.model.payments.response.Action

/**
 * Opens the payment provider's screen for an action (redirect, 3-D Secure challenge); it answers
 * with EXTRA_ACTION_COMPONENT_DATA, or EXTRA_CANCELLATION_TYPE when cancelled.
 */
interface PaymentHandler {
    fun createActionIntent(context: Context, action: Action): Intent
}
