/*
 * Reads and writes JSON through the adapters of MoshiFactory.createMoshi. The tests check that
 * unknown keys are dropped and that an absent isOpen reads as false and is written back. GeoJSON
 * geometry takes its concrete type from "type", and coordinates come longitude first, with any
 * altitude ignored. Extra location keys are ignored, an unknown enum string falls back to UNKNOWN,
 * and an ApiErrorDTO without a code is rejected.
 */
package network

import app.moshi.MoshiFactory
import com.aldenor.shell.dto.CustomerSuccessDTO
import com.aldenor.shell.dto.GeoJsonGeometryDTO
import com.aldenor.shell.dto.GeoJsonPointDTO
import com.aldenor.shell.model.Location
import com.aldenor.shell.model.UserLocation
import com.aldenor.shell.model.ZoneType
import com.aldenor.shell.network.api.dto.ApiErrorDTO
import com.squareup.moshi.JsonDataException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class MoshiFactoryTest {
    private val moshi = MoshiFactory.createMoshi()

    @Test
    fun customerSuccessReadsAndWritesBack() {
        val adapter = moshi.adapter(CustomerSuccessDTO::class.java)
        // The input has no isOpen and carries an extra key that the write-back below leaves out.
        val dto = adapter.fromJson("""{"attributes":{"isAvailable":true,"phones":[{"number":"+49"}],"extra":1}}""")!!

        assertFalse(dto.attributes.isOpen)
        assertEquals("+49", dto.toCustomerSuccessAvailability().phoneNumber)
        // The written form has isOpen added as false, keys in the order isAvailable, isOpen,
        // phones, and no "extra".
        assertEquals(
            """{"attributes":{"isAvailable":true,"isOpen":false,"phones":[{"number":"+49"}]}}""",
            adapter.toJson(dto)
        )
    }

    @Test
    fun geometryIsChosenByTypeAndCoordinatesAreLngLat() {
        val geometry = moshi.adapter(GeoJsonGeometryDTO::class.java)
            .fromJson("""{"type":"Point","coordinates":[13.4,52.5]}""")

        val point = geometry as GeoJsonPointDTO
        // [13.4, 52.5] reads as longitude 13.4 and latitude 52.5, so the ring's Location is (52.5,
        // 13.4).
        assertEquals(listOf(Location(52.5, 13.4)), point.toZoneGeometry().exteriorRing)
        // Writing the point through its own adapter leaves out "type".
        assertEquals("""{"coordinates":[13.4,52.5]}""", moshi.adapter(GeoJsonPointDTO::class.java).toJson(point))
    }

    @Test
    fun aPositionWithAltitudeIsRead() {
        val point = moshi.adapter(GeoJsonGeometryDTO::class.java)
            .fromJson("""{"type":"Point","coordinates":[13.4,52.5,34.0]}""") as GeoJsonPointDTO

        // The third coordinate, 34.0, is dropped and the location is the same as without it.
        assertEquals(listOf(Location(52.5, 13.4)), point.toZoneGeometry().exteriorRing)
    }

    @Test
    fun aLocationWithAnotherKeyIsRead() {
        // The "alt" key is ignored, whatever order the keys come in.
        assertEquals(Location(52.5, 13.4), moshi.adapter(Location::class.java).fromJson("""{"lat":52.5,"alt":34.0,"lng":13.4}"""))
    }

    @Test
    fun aUserLocationWithAnotherKeyIsRead() {
        assertEquals(
            UserLocation(52.5, 13.4, accuracy = 5.0),
            moshi.adapter(UserLocation::class.java).fromJson("""{"lat":52.5,"time":1,"lng":13.4,"accuracy":5.0}""")
        )
    }

    @Test
    fun unknownEnumValueFallsBack() {
        // "moon" is not a known value and falls back to UNKNOWN, while lower-case "business" maps
        // to BUSINESS.
        assertEquals(ZoneType.UNKNOWN, moshi.adapter(ZoneType::class.java).fromJson("\"moon\""))
        assertEquals(ZoneType.BUSINESS, moshi.adapter(ZoneType::class.java).fromJson("\"business\""))
    }

    @Test(expected = JsonDataException::class)
    fun errorWithoutCodeIsRejected() {
        // The body has a status but no "code", so reading must throw JsonDataException.
        moshi.adapter(ApiErrorDTO::class.java).fromJson("""{"status":"400"}""")
    }
}
