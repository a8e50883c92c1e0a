/*
 * Builds the ParkingRepository single around the scope's ParkingContract, and the module also
 * serves it as ParkingSource.
 */
package app.di10

import com.aldenor.parking.ParkingContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ride.map.ParkingRepository

class TimerDefinition : (Scope, ParametersHolder) -> ParkingRepository {

    override fun invoke(scope: Scope, params: ParametersHolder): ParkingRepository {
        return ParkingRepository(scope.get<ParkingContract>())
    }
}
