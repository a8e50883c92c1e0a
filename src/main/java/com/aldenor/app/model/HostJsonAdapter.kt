/*
 * Converts a Host to and from a flat JSON object of fourteen fields. fromJson fills one nullable
 * local per name and skips unknown names. After endObject it builds the Host from the required and
 * nullable fields, then applies distance separately so that an absent distance keeps the
 * constructor's default. toJson writes all fourteen names in options order, distance included, so
 * a round trip turns a defaulted distance into an explicit one.
 */
package com.aldenor.app.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** Adapter for Host, as Moshi codegen writes it: a missing distance takes its default. */
class HostJsonAdapter(moshi: Moshi) : JsonAdapter<Host>() {
    /**
     * Indices 0 to 13 follow this order and drive the when branches; adding or moving a name means
     * renumbering every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "lat", "lng", "address", "imageUrl", "distance", "numOfAvailableBatteries", "isAvailable",
        "isOpen", "isAlwaysOpen", "openUntil", "nextOpening", "estimatedTimeToReachHost"
    )

    /**
     * Shared by id, name and address.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Shared by lat and lng, both required.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "lat")

    /**
     * imageUrl is the only nullable string; id, name and address go through stringAdapter and
     * reject null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "imageUrl")

    /**
     * Reads both distance and numOfAvailableBatteries.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "distance")

    /**
     * One adapter covers isAvailable, isOpen and isAlwaysOpen, all required.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isAvailable")

    /**
     * openUntil and nextOpening share this adapter, and either may be null or absent without
     * error.
     */
    private val nullableNextEventAdapter: JsonAdapter<Host.NextEvent?> =
        moshi.adapter(Host.NextEvent::class.java, emptySet(), "openUntil")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "estimatedTimeToReachHost")

    override fun fromJson(reader: JsonReader): Host {
        var id: String? = null
        var name: String? = null
        var lat: Double? = null
        var lng: Double? = null
        var address: String? = null
        var imageUrl: String? = null
        // Unlike the other required ints, distance is never passed to the constructor, so null
        // here means the key was absent and the default applies.
        var distance: Int? = null
        var numOfAvailableBatteries: Int? = null
        var isAvailable: Boolean? = null
        var isOpen: Boolean? = null
        var isAlwaysOpen: Boolean? = null
        var openUntil: Host.NextEvent? = null
        var nextOpening: Host.NextEvent? = null
        var estimatedTimeToReachHost: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                3 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
                4 -> address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
                5 -> imageUrl = nullableStringAdapter.fromJson(reader)
                // An explicit null distance still throws; only a missing key falls back to the
                // default.
                6 -> distance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance", "distance", reader)
                7 -> numOfAvailableBatteries = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("numOfAvailableBatteries", "numOfAvailableBatteries", reader)
                8 -> isAvailable = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isAvailable", "isAvailable", reader)
                9 -> isOpen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOpen", "isOpen", reader)
                10 -> isAlwaysOpen = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isAlwaysOpen", "isAlwaysOpen", reader)
                11 -> openUntil = nullableNextEventAdapter.fromJson(reader)
                12 -> nextOpening = nullableNextEventAdapter.fromJson(reader)
                13 -> estimatedTimeToReachHost = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // distance is left out so the Host constructor fills in its own default. Each missing
        // required field throws in argument order, starting with id.
        val host = Host(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
            address = address ?: throw Util.missingProperty("address", "address", reader),
            imageUrl = imageUrl,
            numOfAvailableBatteries = numOfAvailableBatteries
                ?: throw Util.missingProperty("numOfAvailableBatteries", "numOfAvailableBatteries", reader),
            isAvailable = isAvailable ?: throw Util.missingProperty("isAvailable", "isAvailable", reader),
            isOpen = isOpen ?: throw Util.missingProperty("isOpen", "isOpen", reader),
            isAlwaysOpen = isAlwaysOpen ?: throw Util.missingProperty("isAlwaysOpen", "isAlwaysOpen", reader),
            openUntil = openUntil,
            nextOpening = nextOpening,
            estimatedTimeToReachHost = estimatedTimeToReachHost
        )
        // With "distance": 250, the first Host gets the default, and copy returns a second
        // instance with distance 250 and every other field carried over. With no distance key, the
        // first Host is returned unchanged.
        return if (distance == null) host else host.copy(distance = distance)
    }

    /**
     * A null Host throws before the object is opened.
     */
    override fun toJson(writer: JsonWriter, value_: Host?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("distance")
        // distance is written whether it came from JSON or from the default.
        intAdapter.toJson(writer, value_.distance)
        writer.name("numOfAvailableBatteries")
        intAdapter.toJson(writer, value_.numOfAvailableBatteries)
        writer.name("isAvailable")
        booleanAdapter.toJson(writer, value_.isAvailable)
        writer.name("isOpen")
        booleanAdapter.toJson(writer, value_.isOpen)
        writer.name("isAlwaysOpen")
        booleanAdapter.toJson(writer, value_.isAlwaysOpen)
        writer.name("openUntil")
        // Null openUntil or nextOpening values go to the nullable adapter; whether their names
        // appear depends on the writer's serializeNulls setting.
        nullableNextEventAdapter.toJson(writer, value_.openUntil)
        writer.name("nextOpening")
        nullableNextEventAdapter.toJson(writer, value_.nextOpening)
        writer.name("estimatedTimeToReachHost")
        nullableIntAdapter.toJson(writer, value_.estimatedTimeToReachHost)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Host)"
}
