/*
 * Builds Adyen checkout components tied to the given activity. initialize creates the card
 * component from the first card payment method in the bundled PaymentMethodsConfig data, and
 * initActionComponents creates the redirect and 3DS2 components, whose results are passed to a
 * caller-supplied callback. Every component uses Environment.TEST when
 * appConfigProvider.isUpdateRequired() is true and Environment.EUROPE otherwise. handleAction and
 * dispatchIntent choose a component by action type, so the matching init call must run before
 * either of them.
 */
package app.payments.adyen

import android.app.Application
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import appversion.AppVersionInfo
import com.adyen.checkout.adyen3ds2.Adyen3DS2Component
import com.adyen.checkout.adyen3ds2.Adyen3DS2Configuration
import com.adyen.checkout.card.CardComponent
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.components.ActionComponentData
import com.adyen.checkout.components.model.PaymentMethodsApiResponse
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.core.api.Environment
import com.adyen.checkout.redirect.RedirectComponent
import com.adyen.checkout.redirect.RedirectConfiguration
import payment2.PaymentMethodsConfig

/**
 * Sets up the Adyen card, redirect and 3DS2 components for an activity.
 */
class AdyenPaymentHandler(
    private val activity: AppCompatActivity,
    private val adyenClientKey: String,
    private val appConfigProvider: AppVersionInfo
) : PaymentInitializer {

    /**
     * Set only by initialize, and stays null when no card payment method is found.
     */
    private var cardComponent: CardComponent? = null
    /**
     * Lateinit: reading it before initRedirectComponent has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var redirectComponent: RedirectComponent
    /**
     * Lateinit like redirectComponent, so initThreeDs2Component must run before any "threeDS2"
     * action or intent reaches it.
     */
    private lateinit var threeDS2Component: Adyen3DS2Component

    /**
     * Deserializes the card payment methods JSON with Adyen's serializer and returns its list,
     * which may be null.
     */
    private fun loadPaymentMethods(): List<PaymentMethod>? {
        val paymentMethodsApiResponse =
            PaymentMethodsApiResponse.SERIALIZER.deserialize(PaymentMethodsConfig.getCardPaymentMethods())
        return paymentMethodsApiResponse.paymentMethods
    }

    /**
     * Hands an incoming intent to the component matching the action type, so "redirect" goes to
     * redirectComponent and any type other than the two listed is ignored.
     */
    fun dispatchIntent(intent: Intent, action: Action) {
        when (action.type) {
            "redirect" -> redirectComponent.handleIntent(intent)
            "threeDS2" -> threeDS2Component.handleIntent(intent)
        }
    }

    /**
     * Starts handling of an action returned by the payment call, using the same two-way routing as
     * dispatchIntent. Unknown types do nothing.
     */
    fun handleAction(action: Action) {
        when (action.type) {
            "redirect" -> redirectComponent.handleAction(activity, action)
            "threeDS2" -> threeDS2Component.handleAction(activity, action)
        }
    }

    fun initThreeDs2Component(application: Application, continueAction: (ActionComponentData) -> Unit) {
        // Example: with isUpdateRequired() true the 3DS2 component targets TEST, otherwise EUROPE.
        // The same rule is repeated for redirect and card.
        val configuration = Adyen3DS2Configuration.Builder(activity, adyenClientKey)
            .setEnvironment(if (appConfigProvider.isUpdateRequired()) Environment.TEST else Environment.EUROPE)
            .build()

        val actionComponentProvider = Adyen3DS2Component.PROVIDER
        this.threeDS2Component = actionComponentProvider[activity, application, configuration]
        // The activity is the lifecycle owner, and each result is passed unchanged to
        // continueAction.
        threeDS2Component.observe(activity) {
            continueAction.invoke(it)
        }
    }

    /**
     * Initializes both action components with the same callback, so redirect and 3DS2 results
     * reach the same place.
     */
    fun initActionComponents(application: Application, continueAction: (ActionComponentData) -> Unit) {
        initRedirectComponent(application, continueAction)
        initThreeDs2Component(application, continueAction)
    }

    fun initRedirectComponent(application: Application, continueAction: (ActionComponentData) -> Unit) {
        val configuration = RedirectConfiguration.Builder(activity, adyenClientKey)
            .setEnvironment(if (appConfigProvider.isUpdateRequired()) Environment.TEST else Environment.EUROPE)
            .build()
        val actionComponentProvider = RedirectComponent.PROVIDER
        this.redirectComponent = actionComponentProvider[activity, application, configuration]
        this.redirectComponent.observe(activity) {
            continueAction.invoke(it)
        }
    }

    override fun initialize() {
        val cardPaymentMethods = loadPaymentMethods()
        // Returns early and leaves cardComponent null when the list is null or empty. Otherwise
        // only the first method is used.
        val paymentMethod: PaymentMethod = cardPaymentMethods?.firstOrNull() ?: return

        val configuration = CardConfiguration.Builder(activity, adyenClientKey)
            .setEnvironment(if (appConfigProvider.isUpdateRequired()) Environment.TEST else Environment.EUROPE)
            .build()
        val paymentComponentProvider = CardComponent.PROVIDER
        this.cardComponent = paymentComponentProvider[activity, paymentMethod, configuration]
    }
}
