/*
 * Converts Wallets.MinuteContingent to and from a JSON object with Moshi, using per-type adapters
 * obtained once from the Moshi instance when the adapter is built. fromJson reads keys in any
 * order into local nullable slots and fails on required fields that are null or missing. A bit
 * mask records whether geofencing was read, and that mask chooses between calling the primary
 * constructor directly and calling the reflective constructor that fills in Kotlin default values.
 * toJson writes all eight keys in a fixed order. The only mutable state is the reflective
 * constructor, which is looked up lazily and cached.
 */
package com.aldenor.wallet.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.ContingentSourceType
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class Wallets_MinuteContingentJsonAdapter(moshi: Moshi) : JsonAdapter<Wallets.MinuteContingent>() {
    /**
     * Capacity 46 is the exact result length: 21 characters of prefix, 24 for the type name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("Wallets.MinuteContingent")
        append(')')
    }

    /**
     * The position of each key is the index that selectName returns, so the numbered when branches
     * in fromJson depend on this order, and reordering or inserting a key means renumbering them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sourceId", "minutesRemaining",
            "minutesInitial", "validFrom", "validUntil", "sourceType", "maxMinutesPerRide",
            "geofencing")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "sourceId")

    /**
     * This one adapter serves minutesRemaining, minutesInitial and maxMinutesPerRide.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
            "minutesRemaining")

    private val dateTimeAdapter: JsonAdapter<DateTime?> =
            moshi.adapter(DateTime::class.java, setOf(), "validFrom")

    private val sourceTypeAdapter: JsonAdapter<ContingentSourceType> =
            moshi.adapter(ContingentSourceType::class.java, setOf(), "sourceType")

    private val geofencingListAdapter: JsonAdapter<List<Wallets.Geofencing>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Wallets.Geofencing::class.java), setOf(),
            "geofencing")

    @Volatile
    private var constructorCache: Constructor<Wallets.MinuteContingent>? = null

    override fun fromJson(reader: JsonReader): Wallets.MinuteContingent {
        var sourceId: String? = null
        var minutesRemaining: Int? = null
        var minutesInitial: Int? = null
        var validFrom: DateTime? = null
        var validUntil: DateTime? = null
        var sourceType: ContingentSourceType? = null
        var maxMinutesPerRide: Int? = null
        var geofencing: List<Wallets.Geofencing>? = null
        // All 32 bits start set, and bit 7 (0x80) belongs to geofencing; a bit still set when the
        // constructor is called makes it use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed together with its value, so the reader sits on
                    // the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here at once, while an absent key is reported
                    // only after the whole object has been read.
                    sourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceId", "sourceId",
                    reader)
                }
                1 -> {
                    minutesRemaining = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("minutesRemaining", "minutesRemaining", reader)
                }
                2 -> {
                    minutesInitial = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("minutesInitial", "minutesInitial", reader)
                }
                // validFrom, validUntil and sourceType accept null and stay null when absent; none
                // of them is checked or tracked in the mask.
                3 -> validFrom = dateTimeAdapter.fromJson(reader)
                4 -> validUntil = dateTimeAdapter.fromJson(reader)
                5 -> sourceType = sourceTypeAdapter.fromJson(reader)
                6 -> {
                    maxMinutesPerRide = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("maxMinutesPerRide", "maxMinutesPerRide", reader)
                }
                7 -> {
                    geofencing = geofencingListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("geofencing", "geofencing", reader)

                    // The bit is cleared only after a non-null list is read; if the key appears
                    // twice, the later list wins.
                    mask = mask and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // With all eight keys present the mask is -1 and 0xffffff7f = 0xffffff7f, so the primary
        // constructor runs; without geofencing it stays -1 and the else branch runs.
        if (mask == 0xffffff7f.toInt()) {
            // The geofencing cast holds here because bit 7 is cleared only right after a non-null
            // assignment.
            return Wallets.MinuteContingent(
                    sourceId = sourceId ?: throw Util.missingProperty("sourceId", "sourceId", reader),
                    minutesRemaining = minutesRemaining ?: throw Util.missingProperty("minutesRemaining",
                            "minutesRemaining", reader),
                    minutesInitial = minutesInitial ?: throw Util.missingProperty("minutesInitial", "minutesInitial",
                            reader),
                    validFrom = validFrom,
                    validUntil = validUntil,
                    sourceType = sourceType,
                    maxMinutesPerRide = maxMinutesPerRide ?: throw Util.missingProperty("maxMinutesPerRide",
                            "maxMinutesPerRide", reader),
                    geofencing = geofencing as List<Wallets.Geofencing>
            )
        } else {
            val localConstructor: Constructor<Wallets.MinuteContingent>? = constructorCache
            // The parameter list is the eight field types followed by an Int mask and the marker
            // type, the signature Kotlin generates for a constructor that has default values.
            val constructor = localConstructor ?:
                    Wallets.MinuteContingent::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, DateTime::class.java,
                    DateTime::class.java, ContingentSourceType::class.java, Int::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                        constructorCache = it
                    }
            // Call the synthetic constructor with positional arguments.
            return constructor.newInstance(
                    sourceId ?: throw Util.missingProperty("sourceId", "sourceId", reader),
                    minutesRemaining ?: throw Util.missingProperty("minutesRemaining",
                            "minutesRemaining", reader),
                    minutesInitial ?: throw Util.missingProperty("minutesInitial", "minutesInitial",
                            reader),
                    validFrom,
                    validUntil,
                    sourceType,
                    maxMinutesPerRide ?: throw Util.missingProperty("maxMinutesPerRide",
                            "maxMinutesPerRide", reader),
                    geofencing, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Wallets.MinuteContingent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including those whose value is null; how a null DateTime or source
        // type appears in the output is up to the adapters Moshi supplied.
        writer.beginObject()
        writer.name("sourceId")
        stringAdapter.toJson(writer, value_.sourceId)
        writer.name("minutesRemaining")
        intAdapter.toJson(writer, value_.minutesRemaining)
        writer.name("minutesInitial")
        intAdapter.toJson(writer, value_.minutesInitial)
        writer.name("validFrom")
        dateTimeAdapter.toJson(writer, value_.validFrom)
        writer.name("validUntil")
        dateTimeAdapter.toJson(writer, value_.validUntil)
        writer.name("sourceType")
        sourceTypeAdapter.toJson(writer, value_.sourceType)
        writer.name("maxMinutesPerRide")
        intAdapter.toJson(writer, value_.maxMinutesPerRide)
        writer.name("geofencing")
        geofencingListAdapter.toJson(writer, value_.geofencing)
        writer.endObject()
    }
}
