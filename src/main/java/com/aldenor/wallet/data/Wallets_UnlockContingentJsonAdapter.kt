/*
 * Converts Wallets.UnlockContingent to and from a JSON object with Moshi, using per-type adapters
 * obtained once from the Moshi instance when the adapter is built. fromJson reads keys in any
 * order into nullable locals. sourceId, unlocksRemaining and unlocksInitial must be present and
 * non-null, while validFrom, validUntil and sourceType may be missing. A mask bit for geofencing
 * decides between calling the primary constructor directly and calling the lazily cached
 * reflective constructor that applies defaults. toJson always writes all seven keys in a fixed
 * order.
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

class Wallets_UnlockContingentJsonAdapter(moshi: Moshi) : JsonAdapter<Wallets.UnlockContingent>() {
    /**
     * 46 equals 21 prefix characters, plus 24 for the type name, plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("Wallets.UnlockContingent")
        append(')')
    }

    /**
     * selectName returns the index of a key in this list, so the numbered when branches below must
     * follow this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sourceId", "unlocksRemaining",
            "unlocksInitial", "validFrom", "validUntil", "sourceType", "geofencing")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(), "sourceId")

    /**
     * One Int adapter reads and writes both unlocksRemaining and unlocksInitial.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
            "unlocksRemaining")

    private val dateTimeAdapter: JsonAdapter<DateTime?> =
            moshi.adapter(DateTime::class.java, setOf(), "validFrom")

    private val sourceTypeAdapter: JsonAdapter<ContingentSourceType> =
            moshi.adapter(ContingentSourceType::class.java, setOf(), "sourceType")

    private val geofencingListAdapter: JsonAdapter<List<Wallets.Geofencing>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Wallets.Geofencing::class.java), setOf(),
            "geofencing")

    @Volatile
    private var constructorCache: Constructor<Wallets.UnlockContingent>? = null

    override fun fromJson(reader: JsonReader): Wallets.UnlockContingent {
        var sourceId: String? = null
        var unlocksRemaining: Int? = null
        var unlocksInitial: Int? = null
        var validFrom: DateTime? = null
        var validUntil: DateTime? = null
        var sourceType: ContingentSourceType? = null
        var geofencing: List<Wallets.Geofencing>? = null
        // All bits start set, and only bit 6 (0x40, geofencing) is ever cleared; any bit still set
        // at construction selects that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so unexpected fields do
                    // not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a required field throws here, while an absent key is caught
                    // only after endObject.
                    sourceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourceId", "sourceId",
                        reader)
                }
                1 -> {
                    unlocksRemaining = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("unlocksRemaining", "unlocksRemaining", reader)
                }
                2 -> {
                    unlocksInitial = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("unlocksInitial", "unlocksInitial", reader)
                }
                // Nullable fields are assigned whatever the adapter returns, JSON null included,
                // and are never checked.
                3 -> validFrom = dateTimeAdapter.fromJson(reader)
                4 -> validUntil = dateTimeAdapter.fromJson(reader)
                5 -> sourceType = sourceTypeAdapter.fromJson(reader)
                6 -> {
                    geofencing = geofencingListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("geofencing", "geofencing", reader)

                    // This is the only place the mask changes, and it happens only after a
                    // non-null list, so a duplicate key just overwrites the list.
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // With every key present, -1 and 0xffffffbf = 0xffffffbf and the direct constructor is
        // used; without geofencing the mask remains -1 and reflection supplies the default.
        if (mask == 0xffffffbf.toInt()) {
            // Reaching this branch means geofencing was assigned a non-null list, so the cast
            // cannot meet null.
            return Wallets.UnlockContingent(
                    sourceId = sourceId ?: throw Util.missingProperty("sourceId", "sourceId", reader),
                    unlocksRemaining = unlocksRemaining ?: throw Util.missingProperty("unlocksRemaining",
                            "unlocksRemaining", reader),
                    unlocksInitial = unlocksInitial ?: throw Util.missingProperty("unlocksInitial",
                            "unlocksInitial", reader),
                    validFrom = validFrom,
                    validUntil = validUntil,
                    sourceType = sourceType,
                    geofencing = geofencing as List<Wallets.Geofencing>
            )
        } else {
            val localConstructor: Constructor<Wallets.UnlockContingent>? = constructorCache
            // The types are the seven fields followed by an Int mask and the marker, which is the
            // synthetic signature Kotlin emits for default arguments.
            val constructor = localConstructor ?:
                    Wallets.UnlockContingent::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, DateTime::class.java,
                    DateTime::class.java, ContingentSourceType::class.java, List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                        constructorCache = it
                    }
            // Call the synthetic constructor with positional arguments.
            return constructor.newInstance(
                    sourceId ?: throw Util.missingProperty("sourceId", "sourceId", reader),
                    unlocksRemaining ?: throw Util.missingProperty("unlocksRemaining",
                            "unlocksRemaining", reader),
                    unlocksInitial ?: throw Util.missingProperty("unlocksInitial",
                            "unlocksInitial", reader),
                    validFrom,
                    validUntil, sourceType, geofencing, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Wallets.UnlockContingent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output always has all seven keys; nullable fields are passed to their adapters as they
        // are rather than left out.
        writer.beginObject()
        writer.name("sourceId")
        stringAdapter.toJson(writer, value_.sourceId)
        writer.name("unlocksRemaining")
        intAdapter.toJson(writer, value_.unlocksRemaining)
        writer.name("unlocksInitial")
        intAdapter.toJson(writer, value_.unlocksInitial)
        writer.name("validFrom")
        dateTimeAdapter.toJson(writer, value_.validFrom)
        writer.name("validUntil")
        dateTimeAdapter.toJson(writer, value_.validUntil)
        writer.name("sourceType")
        sourceTypeAdapter.toJson(writer, value_.sourceType)
        writer.name("geofencing")
        geofencingListAdapter.toJson(writer, value_.geofencing)
        writer.endObject()
    }
}
