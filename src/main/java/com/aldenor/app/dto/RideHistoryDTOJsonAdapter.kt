/*
 * Reads one ride-history entry into RideHistoryDTO. It first loads the whole JSON value into plain
 * maps with readJsonValue, then picks out "attributes", its "vehicle" and the optional "invoice",
 * and converts each one by casts. Timestamps are handed to Moshi's DateTime adapter, and toJson
 * refuses to write.
 */
package com.aldenor.app.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.DateTime

/** Moshi's adapter for RideHistoryDTO (`@JsonClass(generateAdapter = true)`; the tree has no Kotlin code generator): reads one ride and its nested objects. */
class RideHistoryDTOJsonAdapter(moshi: Moshi) : JsonAdapter<RideHistoryDTO>() {
    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java)

    override fun fromJson(reader: JsonReader): RideHistoryDTO {
        // readJsonValue yields maps, lists, strings, booleans, nulls and a Double for every
        // number, which is why numbers are cast to Number below. A member that is missing or not
        // an object makes these casts throw.
        val ride = reader.readJsonValue() as Map<*, *>
        val attributes = ride["attributes"] as Map<*, *>
        val vehicle = attributes["vehicle"] as Map<*, *>
        return RideHistoryDTO(
            RideHistoryDTO.Attributes(
                rideDurationMin = (attributes["rideDurationMin"] as Number).toInt(),
                startedAt = dateTimeAdapter.fromJsonValue(attributes["startedAt"])!!,
                endedAt = dateTimeAdapter.fromJsonValue(attributes["endedAt"])!!,
                vehicle = RideHistoryDTO.Vehicle(vehicle["vehicleCode"].let { code -> if (code is Double && code % 1.0 == 0.0) code.toLong().toString() else code.toString() }),
                invoice = (attributes["invoice"] as Map<*, *>?)?.let(::invoice),
            )
        )
    }

    /**
     * invoice and its cost may be absent, but once cost is present, its total, totalPaid and
     * refund must all be objects, because costData casts each one to a non-null Map.
     */
    private fun invoice(invoice: Map<*, *>) = RideHistoryDTO.Invoice(
        id = invoice["id"] as String,
        invoiceNumber = invoice["invoiceNumber"] as String?,
        state = RideHistoryDTO.Invoice.State.valueOf(invoice["state"] as String),
        cost = (invoice["cost"] as Map<*, *>?)?.let { cost ->
            RideHistoryDTO.Invoice.Cost(costData(cost["total"]), costData(cost["totalPaid"]), costData(cost["refund"]))
        },
    )

    private fun costData(value: Any?): RideHistoryDTO.Invoice.Cost.CostData {
        val data = value as Map<*, *>
        // amount goes through toString, so a JSON number 4, read as 4.0, becomes "4.0", while the
        // string "4.00" stays "4.00".
        return RideHistoryDTO.Invoice.Cost.CostData(data["amount"].toString(), data["currency"] as String)
    }

    override fun toJson(writer: JsonWriter, value: RideHistoryDTO?) {
        throw UnsupportedOperationException("RideHistoryDTO is only read")
    }
}
