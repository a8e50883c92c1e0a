package app.navigation6

import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import app.option.Option
import io.reactivex.Single

interface VehicleSource {
    /**
     * Looks up vehicles for a destination and returns them wrapped in an Option.
     */
    fun findVehicles(destination: Location): Single<Option<Vehicle>>
}
