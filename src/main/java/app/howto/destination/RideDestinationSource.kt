/*
 * Contract exposing three Rx relays that carry submit, confirm and route-result events.
 */
package app.howto.destination

import howto.HowToResult
import com.jakewharton.rxrelay2.Relay

interface RideDestinationSource {
    val submitEvents: Relay<Unit>
    val confirmEvents: Relay<Boolean>
    val routeEvents: Relay<HowToResult>
}
