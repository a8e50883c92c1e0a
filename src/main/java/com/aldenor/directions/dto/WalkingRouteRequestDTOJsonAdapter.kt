/*
 * Converts WalkingRouteRequestDTO to and from JSON, mapping its isGeoJson property to the key
 * "geojson" and requiring "waypoints". Because isGeoJson has a default value, fromJson records in
 * a bit mask whether that key was read. If it was, the primary constructor is called directly. If
 * it was not, the Kotlin default-argument constructor is found by reflection, cached in
 * constructorRef, and told through the mask to supply the default. toJson always writes both keys.
 */
package com.aldenor.directions.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WalkingRouteRequestDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalkingRouteRequestDTO>() {

    private val options: JsonReader.Options = JsonReader.Options.of("geojson", "waypoints")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "isGeoJson")
    private val waypointsAdapter: JsonAdapter<List<Waypoint>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Waypoint::class.java), emptySet(), "waypoints")
    /**
     * Volatile, so a constructor cached by one thread is visible to others. Two threads may still
     * both look it up, and each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<WalkingRouteRequestDTO>? = null

    override fun fromJson(reader: JsonReader): WalkingRouteRequestDTO {
        var isGeoJson = false
        // Bit 0 is cleared once "geojson" is read; a set bit makes the default constructor use its default
        var mask = -1
        var waypoints: List<Waypoint>? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    isGeoJson = (this.booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isGeoJson", "geojson", reader))
                    // 1.inv() is -2, so the mask goes from -1 to -2, which is exactly the value
                    // tested after the loop.
                    mask = mask and 1.inv()
                }
                1 -> waypoints = (this.waypointsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("waypoints", "waypoints", reader))
                -1 -> {
                    // Unknown name, skip it
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }

        reader.endObject()
        // For {"geojson":true,"waypoints":[...]} the mask is -2 and no reflection is used. For
        // {"waypoints":[...]} it stays -1 and the other branch runs.
        return if (mask == -2) {
            WalkingRouteRequestDTO(
                isGeoJson,
                waypoints ?: throw Util.missingProperty("waypoints", "waypoints", reader)
            )
        } else {
            // The parameter list (boolean, List, int mask, DefaultConstructorMarker) matches the
            // constructor Kotlin provides for default arguments. The trailing null passed below
            // fills the marker slot.
            val constructor = this.constructorRef ?: WalkingRouteRequestDTO::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                List::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }

            val requiredWaypoints = if (waypoints != null) waypoints else throw Util.missingProperty("waypoints", "waypoints", reader)
            constructor.newInstance(isGeoJson, requiredWaypoints, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: WalkingRouteRequestDTO?) {
        if (value_ != null) {
            writer.beginObject()
            writer.name("geojson")
            this.booleanAdapter.toJson(writer, value_.isGeoJson)
            writer.name("waypoints")
            this.waypointsAdapter.toJson(writer, value_.waypoints)
            writer.endObject()
        } else {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WalkingRouteRequestDTO)"
    }
}
