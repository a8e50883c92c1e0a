/*
 * Converts a ContingentDTO to and from a JSON object with Moshi. Two dates are delegated to a
 * DateTime adapter that must be registered on the Moshi instance, and three string fields share
 * one string adapter. fromJson gathers values into nullable locals during a single pass over the
 * keys, then rejects the object if any of the five is missing. toJson emits the five keys in a
 * fixed order and treats each one as required.
 */
package com.aldenor.walletbalance.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

import com.aldenor.walletbalance.data.dto.WalletBalanceDTO.AttributesDTO.BalanceDTO.ContingentDTO

import org.joda.time.DateTime

class WalletBalanceDTO_AttributesDTO_BalanceDTO_ContingentDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ContingentDTO>() {
    /**
     * The key order sets the indices in fromJson: validFrom is 0, validUntil 1, fundsRemaining 2,
     * fundsInitial 3, currency 4. These must stay in step with the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("validFrom", "validUntil",
        "fundsRemaining", "fundsInitial", "currency")

    /**
     * Moshi supplies the DateTime parsing and formatting, so the accepted date text depends on the
     * adapter registered there. The same instance serves both validFrom and validUntil.
     */
    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter<DateTime>(DateTime::class.java,
        emptySet(), "validFrom")

    /**
     * fundsRemaining, fundsInitial and currency are all kept as raw strings here, with no numeric
     * parsing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "fundsRemaining")

    override fun toString(): String = buildString(77) {
        append("GeneratedJsonAdapter(")
        append("WalletBalanceDTO.AttributesDTO.BalanceDTO.ContingentDTO")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ContingentDTO {
        reader.beginObject()
        var validFrom: DateTime? = null
        var validUntil: DateTime? = null
        var fundsRemaining: String? = null
        var fundsInitial: String? = null
        var currency: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys outside options are skipped together with their whole value, so extra
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for any known key throws at once via unexpectedNull. A key seen
                // twice keeps its last value.
                0 -> validFrom = this.dateTimeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("validFrom", "validFrom", reader)
                1 -> validUntil = this.dateTimeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("validUntil", "validUntil", reader)
                2 -> fundsRemaining = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("fundsRemaining", "fundsRemaining", reader)
                3 -> fundsInitial = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("fundsInitial", "fundsInitial", reader)
                4 -> currency = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("currency", "currency", reader)
            }
        }
        reader.endObject()
        // The checks run in argument order, so the error names the first absent field. For
        // example, a missing validUntil is reported even if currency is also absent.
        return ContingentDTO(
            validFrom = validFrom ?: throw Util.missingProperty("validFrom", "validFrom", reader),
            validUntil = validUntil ?: throw Util.missingProperty("validUntil", "validUntil", reader),
            fundsRemaining = fundsRemaining ?:
                    throw Util.missingProperty("fundsRemaining", "fundsRemaining", reader),
            fundsInitial = fundsInitial ?:
                    throw Util.missingProperty("fundsInitial", "fundsInitial", reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContingentDTO?) {
        // A null ContingentDTO cannot be written, and callers needing null must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("validFrom")
        this.dateTimeAdapter.toJson(writer, value_.validFrom)
        writer.name("validUntil")
        this.dateTimeAdapter.toJson(writer, value_.validUntil)
        writer.name("fundsRemaining")
        this.stringAdapter.toJson(writer, value_.fundsRemaining)
        writer.name("fundsInitial")
        this.stringAdapter.toJson(writer, value_.fundsInitial)
        writer.name("currency")
        this.stringAdapter.toJson(writer, value_.currency)
        writer.endObject()
    }
}
