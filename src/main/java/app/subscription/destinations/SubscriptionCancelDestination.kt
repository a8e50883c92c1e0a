package app.subscription.destinations

import routes.RouteTag

/** Cancelling the subscription with this id. */
data class SubscriptionCancelDestination(val subscriptionId: String) : RouteTag
