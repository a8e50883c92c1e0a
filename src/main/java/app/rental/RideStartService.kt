/*
 * Contract for starting a ride or a DalriTec from a vehicle id, optional pricing id and optional
 * preauth payment data, each returning one Single result; vehicleId is nullable only for
 * startDalriTec.
 */
package app.rental

import com.aldenor.shell.dto.StartRideRequestDTO
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.StartDalriTec

import io.reactivex.Single

interface RideStartService {
    fun startRide(vehicleId: String, pricingId: String?, preauthPaymentData: StartRideRequestDTO.PreauthPaymentData?): Single<RideState.GallaRo>

    fun startDalriTec(vehicleId: String?, pricingId: String?, preauthPaymentData: StartRideRequestDTO.PreauthPaymentData?): Single<StartDalriTec>
}
