package com.aldenor.shell.navigation.internal

import app.navigation5.DestinationListener
import app.navigation5.DestinationLookup

/**
 * Holds the destination mappers the features register, in registration order.
 */
class NavigatorImpl : DestinationListener {
    private val lookups = LinkedHashSet<DestinationLookup>()

    override fun getDestinations(): Set<DestinationLookup> = lookups

    override fun addListener(other: DestinationLookup) {
        lookups += other
    }
}
