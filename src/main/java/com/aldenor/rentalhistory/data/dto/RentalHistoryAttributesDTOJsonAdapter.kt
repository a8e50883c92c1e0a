/*
 * Converts the rental-history attributes object between JSON and RentalHistoryAttributesDTO using
 * Moshi's streaming reader and writer. Each field gets a child adapter from the Moshi instance at
 * construction. fromJson matches keys against options by index and collects values in locals. It
 * builds the DTO only after the object closes, so missing-key checks run once every key has been
 * read. toJson writes the same five keys in a fixed order, and the nested vehicle and invoice
 * objects go through their own adapters.
 */
package com.aldenor.rentalhistory.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

internal class RentalHistoryAttributesDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RentalHistoryAttributesDTO>() {
    /**
     * The order of these names fixes the indices matched in fromJson, 0 for rideDurationMin
     * through 4 for invoice; reordering one side without the other sends values to the wrong
     * field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rideDurationMin", "startedAt", "endedAt", "vehicle", "invoice")
    private val rideDurationMinAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaPrimitiveType!!, kotlin.collections.emptySet(), "rideDurationMin")
    /**
     * This adapter also reads and writes endedAt, since both timestamps share the DateTime type.
     */
    private val startedAtAdapter: JsonAdapter<DateTime?> =
        moshi.adapter(DateTime::class.java, kotlin.collections.emptySet(), "startedAt")
    private val vehicleAdapter: JsonAdapter<RentalHistoryAttributesDTO.Vehicle?> =
        moshi.adapter(RentalHistoryAttributesDTO.Vehicle::class.java, kotlin.collections.emptySet(), "vehicle")
    private val invoiceAdapter: JsonAdapter<RentalHistoryAttributesDTO.Invoice?> =
        moshi.adapter(RentalHistoryAttributesDTO.Invoice::class.java, kotlin.collections.emptySet(), "invoice")


    override fun fromJson(reader: JsonReader): RentalHistoryAttributesDTO? {
        // Each local stays null until its key is seen, and a repeated key overwrites the earlier
        // value.
        var rideDurationMin: Int? = null
        var startedAt: DateTime? = null
        var endedAt: DateTime? = null
        var vehicle: RentalHistoryAttributesDTO.Vehicle? = null
        var invoice: RentalHistoryAttributesDTO.Invoice? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Keys 0 to 3 reject an explicit JSON null at once through unexpectedNull, while
                // invoice at index 4 accepts null.
                0 -> rideDurationMin = rideDurationMinAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rideDurationMin", "rideDurationMin", reader)
                1 -> startedAt = startedAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startedAt", "startedAt", reader)
                2 -> endedAt = startedAtAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endedAt", "endedAt", reader)
                3 -> vehicle = vehicleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehicle", "vehicle", reader)
                4 -> invoice = invoiceAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // This drops the unknown key's value, nested content included, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent required keys are reported here, after endObject, while an absent invoice simply
        // stays null.
        return RentalHistoryAttributesDTO(
            rideDurationMin = rideDurationMin ?: throw Util.missingProperty("rideDurationMin", "rideDurationMin", reader),
            startedAt = startedAt ?: throw Util.missingProperty("startedAt", "startedAt", reader),
            endedAt = endedAt ?: throw Util.missingProperty("endedAt", "endedAt", reader),
            vehicle = vehicle ?: throw Util.missingProperty("vehicle", "vehicle", reader),
            invoice = invoice
        )
    }

    override fun toJson(writer: JsonWriter, dto: RentalHistoryAttributesDTO?) {
        if (dto == null) {
            // A null DTO is rejected here rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rideDurationMin")
        rideDurationMinAdapter.toJson(writer, dto.rideDurationMin)
        writer.name("startedAt")
        startedAtAdapter.toJson(writer, dto.startedAt)
        writer.name("endedAt")
        startedAtAdapter.toJson(writer, dto.endedAt)
        writer.name("vehicle")
        vehicleAdapter.toJson(writer, dto.vehicle)
        writer.name("invoice")
        invoiceAdapter.toJson(writer, dto.invoice)
        writer.endObject()
    }

    /**
     * Capacity 48 is the exact length of the result: 20 for the prefix, 2 for the parentheses and
     * 26 for the type name.
     */
    override fun toString(): String {
        return buildString(48) {
            append("GeneratedJsonAdapter").append('(').append("RentalHistoryAttributesDTO").append(')')
        }
    }
}
