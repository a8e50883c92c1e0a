package app.ride7

import com.aldenor.shell.model.RideActionEvent
import com.aldenor.shell.model.ElvoZoError
import com.aldenor.shell.model.StartRideErrorWrapper
import com.aldenor.shell.model.Vehicle
import nh.d_2

interface RadarReservationViewModel {
    fun rideActions(): d_2<RideActionEvent>
    fun startRideErrors(): d_2<StartRideErrorWrapper<ElvoZoError>>
    fun vehicles(): d_2<Vehicle>

    /**
     * release() is the only teardown entry this interface declares.
     */
    fun release()
}
