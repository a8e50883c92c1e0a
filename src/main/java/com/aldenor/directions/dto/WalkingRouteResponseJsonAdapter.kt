/*
 * Reads and writes the JSON object that carries the "routes" and "waypoints" arrays as a
 * WalkingRouteResponse. Each element is converted by Moshi-resolved list adapters for Route and
 * Waypoint. Keys may arrive in any order and unknown keys are skipped, but both keys must appear
 * with non-null values. Writing always emits "routes" first and then "waypoints".
 */
package com.aldenor.directions.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class WalkingRouteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WalkingRouteResponse>() {
    /**
     * The position of each name sets the index returned by selectName, so 0 means routes and 1
     * means waypoints in the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("routes", "waypoints")
    /**
     * The parameterized MutableList type makes Moshi return a list adapter whose elements use the
     * Route adapter, and an empty JSON array yields an empty list that passes the required checks.
     */
    private val routesAdapter: JsonAdapter<List<Route>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, Route::class.java), emptySet(),
                    "routes")
    private val waypointsAdapter: JsonAdapter<List<Waypoint>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java, Waypoint::class.java), emptySet(),
                    "waypoints")

    override fun fromJson(reader: JsonReader): WalkingRouteResponse {
        reader.beginObject()
        var routes: List<Route>? = null
        var waypoints: List<Waypoint>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> routes = routesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("routes", "routes", reader)
                1 -> waypoints = waypointsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("waypoints", "waypoints", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"routes":[]} with no "waypoints" key passes the routes check and then
        // throws missingProperty for waypoints, once the closing brace has been read.
        return WalkingRouteResponse(
                routes = routes ?: throw Util.missingProperty("routes", "routes", reader),
                waypoints = waypoints ?: throw Util.missingProperty("waypoints", "waypoints", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: WalkingRouteResponse?) {
        if (value == null) {
            // Only a non-null value can be written, and callers needing null output must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("routes")
        routesAdapter.toJson(writer, value.routes)
        writer.name("waypoints")
        waypointsAdapter.toJson(writer, value.waypoints)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("WalkingRouteResponse").append(')')
    }
}
