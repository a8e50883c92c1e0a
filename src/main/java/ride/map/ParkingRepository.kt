/*
 * Implements ParkingDataSource around a parking contract, with a parkings collection that starts
 * empty.
 */
package ride.map

import com.aldenor.parking.ParkingContract
import com.aldenor.shell.model.Parking
import mapdata.ParkingDataSource

class ParkingRepository(private val parkingContract: ParkingContract) : ParkingDataSource {
    private var parkings: Iterable<Parking> = emptyList()
}
