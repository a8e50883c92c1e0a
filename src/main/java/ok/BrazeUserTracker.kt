/*
 * Forwards user identity, location, attributes and custom events to the Braze SDK, fetching the
 * SDK instance from the stored context on each call. Most user-level methods first call changeUser
 * with a customer id, taken either from the passed Customer or from the lazily invoked
 * customerProvider, so that the following calls on currentUser apply to that user. When the SDK
 * has no current user, those calls do nothing because of the safe-call operator.
 */
package ok

import android.content.Context
import com.braze.enums.NotificationSubscriptionType
import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import com.aldenor.shell.model.Customer
import account2.CustomerProvider
import app.analytics2.AnalyticsTracker

class BrazeUserTracker(private val context: Context, private val customerProvider: () -> CustomerProvider): AnalyticsTracker {
    override fun trackLocation(
        latitude: Double,
        longitude: Double,
        altitude: Double,
        accuracy: Double
    ) {
        Braze.getInstance(context).currentUser?.setLastKnownLocation(latitude, longitude, altitude, accuracy)
    }

    override fun setCustomerAttribute(customer: Customer, key: String, value: String): Boolean {
        Braze.getInstance(context).changeUser(customer.tierUserId)
        // Returns false when Braze has no current user; otherwise returns what the SDK reports for
        // the attribute write.
        return Braze.getInstance(context).currentUser?.setCustomUserAttribute(key, value) ?: false
    }

    override fun setOptOut(optOut: Boolean) {
        Braze.getInstance(context).changeUser(customerProvider().getCustomer()?.tierUserId)
        Braze.getInstance(context).currentUser?.setEmailNotificationSubscriptionType(when(optOut) {
            true -> NotificationSubscriptionType.OPTED_IN
            false -> NotificationSubscriptionType.UNSUBSCRIBED
        })

    }

    override fun setUserId(eventName: String) {
        Braze.getInstance(context).logCustomEvent(eventName)
    }
    override fun track(eventName: String, properties: Map<String, Any?>) {
        // Each map entry is copied into the Braze properties under the same name, null values
        // included.
        val brazeProperties = BrazeProperties().also {
            properties.forEach { (name, value) -> it.addProperty(name, value) }
        }
        Braze.getInstance(context).logCustomEvent(eventName, brazeProperties)
    }

    override fun identify(customer: Customer) {
        with(Braze.getInstance(context)) {
            changeUser(customerProvider().getCustomer()?.tierUserId)
            currentUser?.apply {
                // The email is also registered as an alias under the label "email", but only when
                // it is not null.
                customer.email?.let { email -> addAlias(email, "email")}
                setFirstName(customer.firstName)
                setLastName(customer.lastName)
                setPhoneNumber(customer.phoneNumber)
                setEmail(customer.email)
            }
        }
    }
    override fun setSuperProperties(properties: Map<String, Any?>) {
        Braze.getInstance(context).changeUser(customerProvider().getCustomer()?.tierUserId)
        Braze.getInstance(context).currentUser?.run {
             // Only Boolean, String, Int, Float, Long and Double values are written; nulls and
             // values of any other type are skipped without error.
             properties.forEach { (name, value) ->
                 when(value) {
                     is Boolean -> setCustomUserAttribute(name, value)
                     is String -> setCustomUserAttribute(name, value)
                     is Int -> setCustomUserAttribute(name, value)
                     is Float -> setCustomUserAttribute(name, value)
                     is Long -> setCustomUserAttribute(name, value)
                     is Double -> setCustomUserAttribute(name, value)
                 }
                }
        }
    }
}
