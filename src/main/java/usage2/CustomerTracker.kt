/*
 * Identifies the customer with the analytics tracker, then records the zone provider's title as
 * the business_zone attribute.
 */
package usage2

import app.analytics2.AnalyticsTracker
import com.aldenor.shell.model.Customer
import common.Labeled

class CustomerTracker(
    private val brazeTracker: AnalyticsTracker,
    private val zoneConfigProvider: Labeled,
) {
    fun trackCustomer(customer: Customer) {
        brazeTracker.identify(customer)
        val zoneTitle = zoneConfigProvider.title
        // A title that is empty or only whitespace sets no attribute.
        if (!zoneTitle.isBlank()) {
            brazeTracker.setCustomerAttribute(customer, "business_zone", zoneTitle)
        }
    }
}
