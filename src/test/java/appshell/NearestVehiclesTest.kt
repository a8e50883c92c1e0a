/*
 * Checks NearestVehicleEventData's nearest-vehicle and count helpers on three vehicles placed due
 * north of the rider.
 */
package appshell

import app.telnebex.NearestVehicleAnalytics.NearestVehicleEventData
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.Vehicle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the vehicle session reports of the vehicles the BFF sends: the nearest one and the counts around the rider. */
@RunWith(RobolectricTestRunner::class)
class NearestVehiclesTest {
    /**
     * Places a vehicle due north of the rider at 52.5, 13.4 by adding metres divided by 111_195.0
     * to the latitude. For example, 20 m adds about 0.00018 degrees.
     */
    private fun vehicle(id: String, metresNorth: Double, type: Vehicle.Type, traits: Int = 0) = Vehicle(
        id, 80, 52.5 + metresNorth / 111_195.0, 13.4, id.hashCode(), true, Vehicle.IotVendor.OKAI, "BERLIN", type,
        traits, false, false, "", 1000.0,
    )

    @Test
    fun nearestAndCountsAroundTheRider() {
        // The trait bit that the counts treat as a bonus pickup, with value 4.
        val bonus = 1 shl 2
        val data = NearestVehicleEventData(
            Location(52.5, 13.4),
            listOf(
                vehicle("far", 120.0, Vehicle.Type.SCOOTER),
                vehicle("near", 20.0, Vehicle.Type.EBIKE, traits = bonus),
                vehicle("out", 400.0, Vehicle.Type.SCOOTER),
            ),
        )
        // With no type filter, the e-bike 20 m away is the nearest.
        assertEquals("near", data.findNearestVehicle()?.id)
        // Filtered to scooters, the one at 120 m wins over the one at 400 m.
        assertEquals("far", data.findNearestVehicle(Vehicle.Type.SCOOTER)?.id)
        // Only the vehicle at 20 m is within 50 m.
        assertEquals(1, data.countVehiclesWithin50m())
        // Within 150 m are the vehicles at 20 m and 120 m. The one at 400 m is not.
        assertEquals(2, data.countVehiclesWithin150m())
        // No mopeds are present, so the count is 0.
        assertEquals(0, data.countVehiclesWithin150m(Vehicle.Type.MOPED))
        // The e-bike at 20 m carries the bonus bit, so it counts.
        assertEquals(1, data.countBonusPickupsWithin50m(Vehicle.Type.EBIKE))
    }
}
