/*
 * Returns the vehicle in the list closest to the receiver location, and throws
 * NoVehicleFoundException when the list is empty.
 */
@file:JvmName("NearestVehicleFinder")

package app.ride7

import com.aldenor.radar.contract.NoVehicleFoundException
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import location.distanceTo

fun Location.findNearest(vehicleList : List<Vehicle>) : Vehicle {
    if (vehicleList.isEmpty())
        throw NoVehicleFoundException()

    var nearestVehicle = vehicleList[0]
    var minDistance = nearestVehicle.location.distanceTo(this)
    for(vehicle in vehicleList) {
        val distance = vehicle.location.distanceTo(this)
        // The strict comparison keeps the earliest vehicle on ties; for distances 5, 3, 3 the
        // second vehicle is returned.
        if (distance < minDistance) {
            nearestVehicle = vehicle
            minDistance = distance
        }
    }
    return nearestVehicle
}
