/*
 * Declares a set of DestinationLookup resolvers that can be read back or added to.
 */
package app.navigation5

interface DestinationListener {
    fun getDestinations(): Set<DestinationLookup>

    fun addListener(other: DestinationLookup)
}
