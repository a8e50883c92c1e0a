/*
 * Converts VehicleTorreTix to and from a JSON object with three required fields and an optional
 * comment. fromJson records in a bit mask which defaulted parameters were present. When comment
 * was read, it calls the primary constructor directly; otherwise it reflects on the Kotlin
 * synthetic default-arguments constructor, caches it, and passes the mask so the default applies.
 * toJson always writes all four fields.
 */
package com.aldenor.vehicledamage.datasource.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for VehicleTorreTix; "comment" is the only constructor parameter with a
 * default, so its absence decides which constructor is used.
 */
class VehicleTorreTixJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VehicleTorreTix>() {
    /**
     * Index order here matches the when branches in fromJson; comment sits at index 3, which is
     * also its parameter position and so its mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vehicleId", "damageCodes", "reporterRole", "comment")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "vehicleId")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "damageCodes")
    /**
     * Filled without locking, so two threads may both reflect, but either constructor found is
     * equivalent, and Volatile makes a stored one visible to other threads.
     */
    @Volatile
    private var constructorCache: Constructor<VehicleTorreTix>? = null

    override fun fromJson(reader: JsonReader): VehicleTorreTix {
        reader.beginObject()
        var vehicleId: String? = null
        var damageCodes: List<String>? = null
        var reporterRole: String? = null
        var comment: String? = null
        // Starts with every bit set, meaning each defaulted parameter takes its default until it
        // is read.
        var mask1 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    vehicleId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicleId", "vehicleId", reader)
                }

                1 -> {
                    damageCodes = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("damageCodes", "damageCodes", reader)
                }

                2 -> {
                    reporterRole = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reporterRole", "reporterRole", reader)
                }

                3 -> {
                    comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment", "comment", reader)
                    // Clear the bit of the defaulted "comment" parameter
                    mask1 = mask1 and 0xfffffff7.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // Every defaulted parameter was read, so the primary constructor can be used
        if (mask1 == 0xfffffff7.toInt()) {
            // comment is non-null here because its mask bit is cleared only after a non-null value
            // was assigned.
            @Suppress("UNCHECKED_CAST")
            return VehicleTorreTix(vehicleId = vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
                damageCodes = damageCodes ?: throw Util.missingProperty("damageCodes", "damageCodes", reader),
                reporterRole = reporterRole ?: throw Util.missingProperty("reporterRole", "reporterRole", reader),
                comment = comment as String)
        }

        // Parameter types mirror the synthetic constructor: the four properties, then the Int mask
        // and the marker type.
        val localConstructor: Constructor<VehicleTorreTix> = this.constructorCache
            ?: VehicleTorreTix::class.java.getDeclaredConstructor(String::class.java, List::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }

        // Example: JSON without comment leaves mask1 at -1, so comment is passed as null and the
        // still-set bit 3 (0x8) tells the constructor to use the default instead.
        return localConstructor.newInstance(vehicleId ?: throw Util.missingProperty("vehicleId", "vehicleId", reader),
            damageCodes ?: throw Util.missingProperty("damageCodes", "damageCodes", reader),
            reporterRole ?: throw Util.missingProperty("reporterRole", "reporterRole", reader),
            comment, mask1, null)
    }

    override fun toJson(writer: JsonWriter, value: VehicleTorreTix?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehicleId")
        stringAdapter.toJson(writer, value.vehicleId)
        writer.name("damageCodes")
        listOfStringAdapter.toJson(writer, value.damageCodes)
        writer.name("reporterRole")
        stringAdapter.toJson(writer, value.reporterRole)
        writer.name("comment")
        // comment is written even when it holds the default, so output always has all four keys.
        stringAdapter.toJson(writer, value.comment)
        writer.endObject()
    }

    /**
     * Produces GeneratedJsonAdapter(VehicleTorreTix); 41 is only the builder's initial capacity.
     */
    override fun toString(): String = StringBuilder(41).append("GeneratedJsonAdapter(").append("VehicleTorreTix").append(')').toString()
}
