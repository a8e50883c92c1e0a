/*
 * Hosts a single provider action. onCreate reads the action from the intent and the client key
 * from the shared payment keys, builds the Adyen handler with both, and starts the action.
 * Redirects that come back through onNewIntent go to that same handler. Every path ends by setting
 * a result and finishing: OK with the component data, or CANCELED with a CancellationType.
 */
package psd2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.payments.adyen.AdyenPaymentHandler
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.payments.response.Action
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import payment.session.PaymentKeysState

/**
 * The payment provider's action screen that [PaymentHandler] opens: it runs the action (redirect, 3-D Secure
 * challenge) in the Adyen components of [AdyenPaymentHandler] and answers with EXTRA_ACTION_COMPONENT_DATA; without
 * the provider's client key it answers FETCH_CONFIGURATION_FAILURE, and leaving it AUTHORIZATION_REFUSAL.
 */
class PaymentActionActivity : AppCompatActivity() {

    private val paymentKeys: PaymentKeysState by inject()

    /**
     * Set only once both inputs are present; while this or the handler is null, onNewIntent does
     * nothing.
     */
    private var action: Action? = null
    private var adyen: AdyenPaymentHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start, so back always ends in a cancelled result with a type rather
        // than a plain finish without extras.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = cancel(CancellationType.AUTHORIZATION_REFUSAL)
        })
        val action = intent.getParcelableExtra<Action>(EXTRA_ACTION)
        val clientKey = paymentKeys.adyenKeys?.adyenClientKey
        // A missing action counts as a configuration failure too, not only a missing key.
        if (action == null || clientKey == null) {
            cancel(CancellationType.FETCH_CONFIGURATION_FAILURE)
            return
        }
        this.action = action
        // The activity and the key go in as Koin parameters. The components are initialized before
        // handleAction, so the completion callback is already in place when the action finishes.
        adyen = get<AdyenPaymentHandler> { parametersOf(this, clientKey) }.apply {
            initActionComponents(application) { complete(it) }
            handleAction(action)
        }
    }

    /** The provider's redirect comes back here. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        action?.let { adyen?.dispatchIntent(intent, it) }
    }

    private fun complete(data: ActionComponentData) {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_ACTION_COMPONENT_DATA, data))
        finish()
    }

    private fun cancel(type: CancellationType) {
        setResult(RESULT_CANCELED, Intent().putExtra(EXTRA_CANCELLATION_TYPE, type))
        finish()
    }

    /**
     * The companion itself is the PaymentHandler, so callers build the intent without an instance.
     * The extra keys below are what both sides read and write.
     */
    companion object : PaymentHandler {
        const val EXTRA_ACTION = "EXTRA_ACTION"
        const val EXTRA_ACTION_COMPONENT_DATA = "EXTRA_ACTION_COMPONENT_DATA"
        const val EXTRA_CANCELLATION_TYPE = "EXTRA_CANCELLATION_TYPE"

        override fun createActionIntent(context: Context, action: Action): Intent =
            Intent(context, PaymentActionActivity::class.java).putExtra(EXTRA_ACTION, action)
    }
}
