/*
 * Exposes Rx relays for ride action events, wrapped start-ride errors and vehicles, plus a release
 * call.
 */
package app.ride7

import com.aldenor.shell.model.RideActionEvent
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.StartRideErrorWrapper
import com.aldenor.shell.model.Vehicle
import com.jakewharton.rxrelay2.Relay

interface RadarReservationViewModel {
    fun rideActions(): Relay<RideActionEvent>
    fun startRideErrors(): Relay<StartRideErrorWrapper<ElvoZoError>>
    fun vehicles(): Relay<Vehicle>

    fun release()
}
