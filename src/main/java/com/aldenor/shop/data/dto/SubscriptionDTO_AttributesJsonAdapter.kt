/*
 * Converts the attributes object of a subscription between JSON and `Attributes` using Moshi. Each
 * field goes through an adapter that the constructor looks up once from the supplied Moshi
 * instance. `fromJson` matches each key against a fixed name table and keeps the decoded value in
 * a local. It builds `Attributes` only after the object closes and every required field has been
 * checked. `toJson` writes the same eleven keys in the same order, and the nested price, benefit
 * and period values go through whichever adapters Moshi returns for those types.
 */
package com.aldenor.shop.data.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.RenewalInterval
import com.aldenor.shell.model.SubscriptionStatus
import com.aldenor.shop.data.dto.SubscriptionDTO.Attributes
import org.joda.time.DateTime

class SubscriptionDTO_AttributesJsonAdapter(moshi: Moshi) : JsonAdapter<Attributes>() {
    /**
     * Positions in this table are the indices `selectName` returns, so the `when` branches in
     * `fromJson` must keep the same order; for example "maxMinutesPerRide" is index 9 and
     * "periods" is index 10.
     */
    private val options: Options = Options.of("isActive", "status", "details", "renewalInterval", "startDate", "nextRenewal", "endDate", "priceGross", "recurringBenefits", "maxMinutesPerRide", "periods")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isActive")
    private val statusAdapter: JsonAdapter<SubscriptionStatus> = moshi.adapter(SubscriptionStatus::class.java, emptySet(), "status")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "details")
    private val renewalIntervalAdapter: JsonAdapter<RenewalInterval> = moshi.adapter(RenewalInterval::class.java, emptySet(), "renewalInterval")
    /**
     * One `DateTime` adapter serves all three dates: `startDate`, `nextRenewal` and `endDate`.
     */
    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(), "startDate")
    private val priceGrossAdapter: JsonAdapter<Attributes.PriceGross> = moshi.adapter(Attributes.PriceGross::class.java, emptySet(), "priceGross")
    /**
     * A parameterized type is needed so Moshi returns an adapter for `List<RecurringBenefit>` and
     * not for a raw `List`; `periodsAdapter` is built the same way.
     */
    private val recurringBenefitsAdapter: JsonAdapter<List<Attributes.RecurringBenefit>> = moshi.adapter(Types.newParameterizedType(List::class.java, Attributes.RecurringBenefit::class.java), emptySet(), "recurringBenefits")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "maxMinutesPerRide")
    private val periodsAdapter: JsonAdapter<List<Attributes.Period>> = moshi.adapter(Types.newParameterizedType(List::class.java, Attributes.Period::class.java), emptySet(), "periods")

    /**
     * The required fields are `isActive`, `status`, `details`, `renewalInterval`, `priceGross`,
     * `recurringBenefits` and `maxMinutesPerRide`. An explicit JSON null for one of them fails at
     * once through `unexpectedNull`. A key that never appears fails after `endObject` through
     * `missingProperty`. The optional `startDate`, `nextRenewal`, `endDate` and `periods` stay
     * null when they are absent or null.
     */
    override fun fromJson(reader: JsonReader): Attributes {
        reader.beginObject()
        var isActive: Boolean? = null
        var maxMinutesPerRide: Int? = null
        var status: SubscriptionStatus? = null
        var details: String? = null
        var renewalInterval: RenewalInterval? = null
        var startDate: DateTime? = null
        var nextRenewal: DateTime? = null
        var endDate: DateTime? = null
        var priceGross: Attributes.PriceGross? = null
        var recurringBenefits: List<Attributes.RecurringBenefit>? = null
        var periods: List<Attributes.Period>? = null
        // If a key is repeated, it is decoded again and the later value replaces the earlier one.
        while (reader.hasNext()) {
            // `selectName` returns -1 for a key that is not in `options`. That name and its whole
            // value, nested content included, are skipped so that extra fields do not stop
            // parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isActive = booleanAdapter.fromJson(reader)
                    if (isActive == null) {
                        throw Util.unexpectedNull("isActive", "isActive", reader)
                    }
                }
                1 -> {
                    status = statusAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }
                2 -> {
                    details = stringAdapter.fromJson(reader)
                    if (details == null) {
                        throw Util.unexpectedNull("details", "details", reader)
                    }
                }
                3 -> {
                    renewalInterval = renewalIntervalAdapter.fromJson(reader)
                    if (renewalInterval == null) {
                        throw Util.unexpectedNull("renewalInterval", "renewalInterval", reader)
                    }
                }
                4 -> {
                    // `startDate` has no null check, like `nextRenewal` and `endDate`, so an
                    // explicit null is stored as null.
                    startDate = dateTimeAdapter.fromJson(reader)

                }
                5 -> {
                    nextRenewal = dateTimeAdapter.fromJson(reader)

                }
                6 -> {
                    endDate = dateTimeAdapter.fromJson(reader)

                }
                7 -> {
                    priceGross = priceGrossAdapter.fromJson(reader)
                    if (priceGross == null) {
                        throw Util.unexpectedNull("priceGross", "priceGross", reader)
                    }
                }
                8 -> {
                    recurringBenefits = recurringBenefitsAdapter.fromJson(reader)
                    if (recurringBenefits == null) {
                        throw Util.unexpectedNull("recurringBenefits", "recurringBenefits", reader)
                    }
                }
                9 -> {
                    maxMinutesPerRide = intAdapter.fromJson(reader)
                    if (maxMinutesPerRide == null) {
                        throw Util.unexpectedNull("maxMinutesPerRide", "maxMinutesPerRide", reader)
                    }
                }
                10 -> {
                    // `periods` has no null check, so either an explicit null or a missing key
                    // leaves it null in the result.
                    periods = periodsAdapter.fromJson(reader)

                }
            }
        }
        // Required fields can only be checked after the closing brace, because keys may arrive in
        // any order.
        reader.endObject()
        if (isActive == null) {
            throw Util.missingProperty("isActive", "isActive", reader)
        }
        // The null checks above smart-cast these locals, so they can be bound to non-null
        // `Boolean` and `Int` values for the constructor.
        val booleanValue: Boolean = isActive
        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }
        if (details == null) {
            throw Util.missingProperty("details", "details", reader)
        }
        if (renewalInterval == null) {
            throw Util.missingProperty("renewalInterval", "renewalInterval", reader)
        }
        if (priceGross == null) {
            throw Util.missingProperty("priceGross", "priceGross", reader)
        }
        if (recurringBenefits == null) {
            throw Util.missingProperty("recurringBenefits", "recurringBenefits", reader)
        }
        if (maxMinutesPerRide == null) {
            throw Util.missingProperty("maxMinutesPerRide", "maxMinutesPerRide", reader)
        }
        val intValue: Int = maxMinutesPerRide
        // The arguments are positional, so this order must match the parameter order of the
        // `Attributes` constructor.
        return Attributes(booleanValue, status, details, renewalInterval, startDate, nextRenewal, endDate, priceGross, recurringBenefits, intValue, periods)
    }

    /**
     * A null `Attributes` is rejected with a `NullPointerException`; callers that need null output
     * must wrap this adapter with `nullSafe()`.
     */
    override fun toJson(writer: JsonWriter, attributes: Attributes?) {
        if (attributes == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isActive")
        this.booleanAdapter.toJson(writer, attributes.isActive)
        writer.name("status")
        this.statusAdapter.toJson(writer, attributes.status)
        writer.name("details")
        this.stringAdapter.toJson(writer, attributes.details)
        writer.name("renewalInterval")
        this.renewalIntervalAdapter.toJson(writer, attributes.renewalInterval)
        writer.name("startDate")
        this.dateTimeAdapter.toJson(writer, attributes.startDate)
        writer.name("nextRenewal")
        this.dateTimeAdapter.toJson(writer, attributes.nextRenewal)
        writer.name("endDate")
        this.dateTimeAdapter.toJson(writer, attributes.endDate)
        writer.name("priceGross")
        this.priceGrossAdapter.toJson(writer, attributes.priceGross)
        writer.name("recurringBenefits")
        this.recurringBenefitsAdapter.toJson(writer, attributes.recurringBenefits)
        writer.name("maxMinutesPerRide")
        // The `Int` is boxed because `intAdapter` is a `JsonAdapter<Int>` that takes an object.
        this.intAdapter.toJson(writer, Integer.valueOf(attributes.maxMinutesPerRide))
        writer.name("periods")
        this.periodsAdapter.toJson(writer, attributes.periods)
        writer.endObject()
    }

    override fun toString(): String {
        // 22 is the length of "GeneratedJsonAdapter(" (21 characters) plus the closing ')' (1
        // character). This sizes the builder exactly for
        // "GeneratedJsonAdapter(SubscriptionDTO.Attributes)".
        val length = ("SubscriptionDTO.Attributes".length + 22)
        val sb: StringBuilder = StringBuilder(length)
        sb.append("GeneratedJsonAdapter(").append("SubscriptionDTO.Attributes").append(')')
        return sb.toString()
    }
}
