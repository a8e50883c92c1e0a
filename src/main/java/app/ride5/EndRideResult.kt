/*
 * Outcomes of ending a ride: both variants carry the end-ride data, and the DalriTec variant also
 * carries the state that follows it.
 */
package app.ride5

import com.aldenor.shell.model.EndRideData
import com.aldenor.shell.model.RideState

sealed class EndRideResult(open val endRideData: EndRideData) : RideActionResult {

    data class SingleRideEndedResult(override val endRideData: EndRideData) : EndRideResult(endRideData)

    data class DalriTecEndedResult(
        override val endRideData: EndRideData,
        val nextDalriTecState: RideState
    ) : EndRideResult(endRideData)
}
