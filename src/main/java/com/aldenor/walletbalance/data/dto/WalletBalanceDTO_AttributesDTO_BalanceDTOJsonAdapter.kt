/*
 * Converts a BalanceDTO to and from a JSON object with Moshi. fromJson reads each key once into a
 * nullable local and builds the DTO only after the object closes, so that every field can be
 * checked for presence. toJson writes the same four keys back in a fixed order. One string adapter
 * serves all three string fields, and the contingents list hands each element to the ContingentDTO
 * adapter that Moshi resolves.
 */
package com.aldenor.walletbalance.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

import com.aldenor.walletbalance.data.dto.WalletBalanceDTO.AttributesDTO.BalanceDTO
import com.aldenor.walletbalance.data.dto.WalletBalanceDTO.AttributesDTO.BalanceDTO.ContingentDTO

class WalletBalanceDTO_AttributesDTO_BalanceDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BalanceDTO>() {
    /**
     * The key order sets the indices used in fromJson: totalFundRemaining is 0, currency 1,
     * countryCode 2, contingents 3. Reordering the keys without renumbering the when branches
     * would swap fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("totalFundRemaining", "currency",
        "countryCode", "contingents")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "totalFundRemaining")

    /**
     * Built as a List<ContingentDTO> type, so Moshi parses each element with whatever
     * ContingentDTO adapter it has.
     */
    private val contingentsAdapter: JsonAdapter<List<ContingentDTO>> =
        moshi.adapter<List<ContingentDTO>>(Types.newParameterizedType(List::class.java, ContingentDTO::class.java),
            emptySet(), "contingents")

    override fun toString(): String = buildString(63) {
        append("GeneratedJsonAdapter(").append("WalletBalanceDTO.AttributesDTO.BalanceDTO")
        append(')')
    }

    override fun fromJson(reader: JsonReader): BalanceDTO {
        reader.beginObject()
        var totalFundRemaining: String? = null
        var currency: String? = null
        var countryCode: String? = null
        var contingents: List<ContingentDTO>? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // selectName returns -1 for a key not in options, and both the name and its
                    // whole value, even a nested one, are skipped. Unknown keys are therefore
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws at once. A repeated key overwrites the earlier
                // value.
                0 -> totalFundRemaining = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("totalFundRemaining", "totalFundRemaining", reader)
                1 -> currency = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("currency", "currency", reader)
                2 -> countryCode = this.stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("countryCode", "countryCode", reader)
                3 -> contingents = this.contingentsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("contingents", "contingents", reader)
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, so missingProperty throws. For example, an
        // object holding only currency fails on totalFundRemaining, the first field checked.
        return BalanceDTO(
            totalFundRemaining = totalFundRemaining ?:
                    throw Util.missingProperty("totalFundRemaining", "totalFundRemaining", reader),
            currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
            countryCode = countryCode ?: throw Util.missingProperty("countryCode", "countryCode", reader),
            contingents = contingents ?: throw Util.missingProperty("contingents", "contingents", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BalanceDTO?) {
        // A null BalanceDTO cannot be written, so callers wanting null output must wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("totalFundRemaining")
        this.stringAdapter.toJson(writer, value_.totalFundRemaining)
        writer.name("currency")
        this.stringAdapter.toJson(writer, value_.currency)
        writer.name("countryCode")
        this.stringAdapter.toJson(writer, value_.countryCode)
        writer.name("contingents")
        this.contingentsAdapter.toJson(writer, value_.contingents)
        writer.endObject()
    }
}
