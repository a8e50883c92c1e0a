package app.navigation6

import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import io.reactivex.b0

interface VehicleSource {
    /**
     * Looks up vehicles for a destination and returns them wrapped in oa.b.
     */
    fun findVehicles(destination: Location): b0<oa.b<Vehicle>>
}
