/*
 * Builds active-rides JSON with the ride and vehicle helpers, where each ride's vehicleId points
 * at an included vehicle, and parses it with the app's Moshi. It then checks toModel: one ride
 * becomes InNormalRide, several become a DalriTec group sorted by start time, and empty data
 * becomes NoRide.
 */
package com.aldenor.shell.dto

import app.moshi.MoshiFactory
import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.Vehicle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Active rides JSON read through the app's Moshi and mapped to the ride state model. */
class ActiveRidesResponseDTOTest {
    private val adapter = MoshiFactory.createMoshi().adapter(ActiveRidesResponseDTO::class.java)

    private fun ride(id: String, state: String, startedAt: String) =
        """{"id":"$id","attributes":{"state":"$state","vehicleId":"v-$id","groupId":"g1","startedAt":"$startedAt"}}"""

    private fun vehicle(id: String) =
        """{"id":"v-$id","attributes":{"batteryLevel":80,"lat":52.5,"lng":13.4,"code":12$id,"zoneId":"z",
           "vehicleType":"ebicycle","hasHelmet":false,"licencePlate":null,"currentRangeMeters":9000.0}}"""

    @Test
    fun singlePausedRideIsANormalRideOnHold() {
        val dto = adapter.fromJson("""{"data":[${ride("1", "PAUSED", "2024-05-01T10:00:00Z")}],"included":[${vehicle("1")}]}""")!!

        // The cast fails if a single paused ride maps to any other state.
        val state = dto.toModel() as RideState.GallaRo.SingleRide.InNormalRide
        assertTrue(state.isPaused)
        assertEquals(Vehicle.Type.EBIKE, state.rideDetails.vehicle.type)
        assertEquals("121", state.rideDetails.vehicle.licencePlate)
    }

    @Test
    fun severalRidesFormAGroupOrderedByStart() {
        val dto = adapter.fromJson(
            """{"data":[${ride("1", "ACTIVE", "2024-05-01T10:05:00Z")},${ride("2", "PAUSED", "2024-05-01T10:00:00Z")}],
               "included":[${vehicle("1")},${vehicle("2")}]}"""
        )!!

        val group = dto.toModel() as RideState.GallaRo.DalriTec
        // Ride 2 started five minutes before ride 1, so it comes first although it is listed
        // second in data.
        assertEquals(listOf("2", "1"), group.rides.map { it.id })
        // The paused flags follow the sorted order: ride 2 is PAUSED and ride 1 is ACTIVE.
        assertEquals(listOf(true, false), group.rides.map { it.isPaused })
    }

    @Test
    fun noDataMeansNoRide() {
        // An empty data array, with nothing included, maps to NoRide.
        assertEquals(RideState.NoRide, adapter.fromJson("""{"data":[],"included":[]}""")!!.toModel())
    }
}
