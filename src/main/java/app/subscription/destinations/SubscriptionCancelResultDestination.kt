/*
 * Route tag carrying a feedback flag and a Joda end date.
 */
package app.subscription.destinations

import org.joda.time.DateTime
import routes.RouteTag

data class SubscriptionCancelResultDestination(
        val isFeedbackSubmitted: Boolean,
        val endDate: DateTime
) : RouteTag
