/*
 * Converts a vehicle record between its JSON form and BffVehicleDTO in both directions for Moshi.
 * fromJson reads the object once, matching each key by its position in options and storing the
 * value in a local. Once the object closes, it checks that every required field was seen. It then
 * builds the DTO through the primary constructor, or, when an optional field was absent, through a
 * defaults constructor that is found by reflection and cached in constructorRef. toJson writes
 * every field back under the same snake_case keys in a fixed order.
 */
package com.aldenor.vehicle.datasource

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BffVehicleDTOJsonAdapter(moshi: Moshi) : JsonAdapter<BffVehicleDTO>() {
    /**
     * Key table for selectName. The index of each name is its branch number in fromJson, so
     * inserting, removing or reordering a name shifts every later case and must be mirrored there;
     * for example, swapping "lat" and "lng" here alone would swap the coordinates.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "is_unlocked",
        "state",
        "zone_id",
        "code",
        "battery_level",
        "lat",
        "lng",
        "type",
        "has_helmet",
        "has_helmet_box",
        "iot_vendor",
        "current_rental_id",
        "incentives",
        "is_rentable",
        "is_available",
        "licence_plate",
        "current_range_meters"
    )

    /**
     * One adapter per value type is shared by every field of that type; stringAdapter serves id,
     * state, zone_id, type, iot_vendor and licence_plate, and each use is followed by a null check
     * in fromJson.
     */
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * These adapters are requested for the primitive boolean, int and double types;
     * javaPrimitiveType is non-null for Boolean, Int and Double, so the !! on these lines does not
     * fail.
     */
    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isUnlocked")

    val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")

    val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "lat")

    /**
     * Uses the same String type as stringAdapter, but its result goes into currentRentalId without
     * a null check, so "current_rental_id": null yields a null value instead of an error.
     */
    val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "currentRentalId")

    /**
     * Reads and writes the nested incentives object; like currentRentalId, its result is stored
     * without a null check.
     */
    val incentivesAdapter: JsonAdapter<BffVehicleDTO.Incentives> =
        moshi.adapter(BffVehicleDTO.Incentives::class.java, emptySet(), "incentives")

    @Volatile
    var constructorRef: Constructor<BffVehicleDTO>? = null

    /**
     * Keys may arrive in any order. A key seen twice keeps its last value. A required field fails
     * in one of two ways: an explicit JSON null throws unexpectedNull at once, while an absent key
     * throws missingProperty only after endObject.
     */
    override fun fromJson(reader: JsonReader): BffVehicleDTO {
        reader.beginObject()

        // Each cleared bit marks an optional parameter that was present in the JSON.
        var mask = -1
        // Each local stays null until its key is read, which is how the final constructor call
        // detects a missing required field. mask starts with every bit set, meaning every optional
        // parameter is defaulted until its key is read.
        var id: String? = null
        var isUnlocked: Boolean? = null
        var state: String? = null
        var zoneId: String? = null
        var code: Int? = null
        var batteryLevel: Int? = null
        var lat: Double? = null
        var lng: Double? = null
        var type: String? = null
        var hasHelmet: Boolean? = null
        var hasHelmetBox: Boolean? = null
        var iotVendor: String? = null
        var currentRentalId: String? = null
        var incentives: BffVehicleDTO.Incentives? = null
        var isRentable: Boolean? = null
        var isAvailable: Boolean? = null
        var licencePlate: String? = null
        var currentRangeMeters: Double? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for a name not in options without consuming it, so the
                    // name and then its whole value, including any nested object or array, must be
                    // skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // The check runs at read time so the error carries the reader's position at
                    // the offending value; the same pattern repeats for every required field
                    // below.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    isUnlocked = booleanAdapter.fromJson(reader)
                    if (isUnlocked == null) {
                        throw Util.unexpectedNull("isUnlocked", "is_unlocked", reader)
                    }
                }
                2 -> {
                    state = stringAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.unexpectedNull("state", "state", reader)
                    }
                }
                3 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw Util.unexpectedNull("zoneId", "zone_id", reader)
                    }
                }
                4 -> {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                5 -> {
                    batteryLevel = intAdapter.fromJson(reader)
                    if (batteryLevel == null) {
                        throw Util.unexpectedNull("batteryLevel", "battery_level", reader)
                    }
                }
                6 -> {
                    lat = doubleAdapter.fromJson(reader)
                    if (lat == null) {
                        throw Util.unexpectedNull("lat", "lat", reader)
                    }
                }
                7 -> {
                    lng = doubleAdapter.fromJson(reader)
                    if (lng == null) {
                        throw Util.unexpectedNull("lng", "lng", reader)
                    }
                }
                8 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                9 -> {
                    hasHelmet = booleanAdapter.fromJson(reader)
                    if (hasHelmet == null) {
                        throw Util.unexpectedNull("hasHelmet", "has_helmet", reader)
                    }
                }
                10 -> {
                    hasHelmetBox = booleanAdapter.fromJson(reader)
                    if (hasHelmetBox == null) {
                        throw Util.unexpectedNull("hasHelmetBox", "has_helmet_box", reader)
                    }
                }
                11 -> {
                    iotVendor = stringAdapter.fromJson(reader)
                    if (iotVendor == null) {
                        throw Util.unexpectedNull("iotVendor", "iot_vendor", reader)
                    }
                }
                12 -> {
                    currentRentalId = nullableStringAdapter.fromJson(reader)
                    // Bit 12 (0x1000) matches constructor parameter index 12, counting from 0,
                    // which is currentRentalId. The bit is cleared even when the value read is
                    // null, so an explicit null is kept, while an absent key leaves the bit set
                    // and the parameter's default applies.
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    incentives = incentivesAdapter.fromJson(reader)
                    // Bit 13 (0x2000) likewise matches incentives, parameter index 13.
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    isRentable = booleanAdapter.fromJson(reader)
                    if (isRentable == null) {
                        throw Util.unexpectedNull("isRentable", "is_rentable", reader)
                    }
                }
                15 -> {
                    isAvailable = booleanAdapter.fromJson(reader)
                    if (isAvailable == null) {
                        throw Util.unexpectedNull("isAvailable", "is_available", reader)
                    }
                }
                16 -> {
                    licencePlate = stringAdapter.fromJson(reader)
                    if (licencePlate == null) {
                        throw Util.unexpectedNull("licencePlate", "licence_plate", reader)
                    }
                }
                17 -> {
                    currentRangeMeters = doubleAdapter.fromJson(reader)
                    if (currentRangeMeters == null) {
                        throw Util.unexpectedNull("currentRangeMeters", "current_range_meters", reader)
                    }
                }
            }
        }

        // Consumes the closing brace; the required-field checks come after it, so they see the
        // whole object.
        reader.endObject()

        // Both optional parameters were present: call the primary constructor directly.
        if (mask == -12289) {
            // -12289 is -1 with bits 12 and 13 cleared (~0x3000), so this path runs only when both
            // current_rental_id and incentives appeared, and no reflection is needed.
            return BffVehicleDTO(
                id ?: throw Util.missingProperty("id", "id", reader),
                isUnlocked ?: throw Util.missingProperty("isUnlocked", "is_unlocked", reader),
                state ?: throw Util.missingProperty("state", "state", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zone_id", reader),
                code ?: throw Util.missingProperty("code", "code", reader),
                batteryLevel ?: throw Util.missingProperty("batteryLevel", "battery_level", reader),
                lat ?: throw Util.missingProperty("lat", "lat", reader),
                lng ?: throw Util.missingProperty("lng", "lng", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                hasHelmet ?: throw Util.missingProperty("hasHelmet", "has_helmet", reader),
                hasHelmetBox ?: throw Util.missingProperty("hasHelmetBox", "has_helmet_box", reader),
                iotVendor ?: throw Util.missingProperty("iotVendor", "iot_vendor", reader),
                currentRentalId,
                incentives,
                isRentable ?: throw Util.missingProperty("isRentable", "is_rentable", reader),
                isAvailable ?: throw Util.missingProperty("isAvailable", "is_available", reader),
                licencePlate ?: throw Util.missingProperty("licencePlate", "licence_plate", reader),
                currentRangeMeters ?: throw Util.missingProperty("currentRangeMeters", "current_range_meters", reader)
            )
        }

        // Otherwise use the synthetic defaults constructor so missing optional values get their defaults.
        val constructor = constructorRef ?: BffVehicleDTO::class.java
            .getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                BffVehicleDTO.Incentives::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            .also { constructorRef = it }

        // Arguments are the 18 values, then the Int mask, then null in the marker slot. Kotlin
        // applies the default for each optional parameter whose bit is still set; for example,
        // mask -4097 (only bit 12 cleared) keeps the currentRentalId that was read and defaults
        // incentives. Required fields are checked before newInstance runs. An exception thrown
        // inside the constructor arrives wrapped in InvocationTargetException, unlike on the
        // direct path.
        val result = constructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            isUnlocked ?: throw Util.missingProperty("isUnlocked", "is_unlocked", reader),
            state ?: throw Util.missingProperty("state", "state", reader),
            zoneId ?: throw Util.missingProperty("zoneId", "zone_id", reader),
            code ?: throw Util.missingProperty("code", "code", reader),
            batteryLevel ?: throw Util.missingProperty("batteryLevel", "battery_level", reader),
            lat ?: throw Util.missingProperty("lat", "lat", reader),
            lng ?: throw Util.missingProperty("lng", "lng", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            hasHelmet ?: throw Util.missingProperty("hasHelmet", "has_helmet", reader),
            hasHelmetBox ?: throw Util.missingProperty("hasHelmetBox", "has_helmet_box", reader),
            iotVendor ?: throw Util.missingProperty("iotVendor", "iot_vendor", reader),
            currentRentalId,
            incentives,
            isRentable ?: throw Util.missingProperty("isRentable", "is_rentable", reader),
            isAvailable ?: throw Util.missingProperty("isAvailable", "is_available", reader),
            licencePlate ?: throw Util.missingProperty("licencePlate", "licence_plate", reader),
            currentRangeMeters ?: throw Util.missingProperty("currentRangeMeters", "current_range_meters", reader),
            mask,
            null
        )

        return result
    }

    /**
     * Writes every field, the two optional ones included, under the same keys and in the same
     * order as options. A null DTO is rejected because this method does not write a JSON null
     * itself.
     */
    override fun toJson(writer: JsonWriter, dto: BffVehicleDTO?) {
        val value = dto ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("is_unlocked")
        booleanAdapter.toJson(writer, value.isUnlocked)

        writer.name("state")
        stringAdapter.toJson(writer, value.state)

        writer.name("zone_id")
        stringAdapter.toJson(writer, value.zoneId)

        writer.name("code")
        intAdapter.toJson(writer, value.code)

        writer.name("battery_level")
        intAdapter.toJson(writer, value.batteryLevel)

        writer.name("lat")
        doubleAdapter.toJson(writer, value.lat)

        writer.name("lng")
        doubleAdapter.toJson(writer, value.lng)

        writer.name("type")
        stringAdapter.toJson(writer, value.type)

        writer.name("has_helmet")
        booleanAdapter.toJson(writer, value.hasHelmet)

        writer.name("has_helmet_box")
        booleanAdapter.toJson(writer, value.hasHelmetBox)

        writer.name("iot_vendor")
        stringAdapter.toJson(writer, value.iotVendor)

        // Unlike the required keys, these two properties may hold null, which is handed to their
        // adapters unchanged.
        writer.name("current_rental_id")
        nullableStringAdapter.toJson(writer, value.currentRentalId)

        writer.name("incentives")
        incentivesAdapter.toJson(writer, value.incentives)

        writer.name("is_rentable")
        booleanAdapter.toJson(writer, value.isRentable)

        writer.name("is_available")
        booleanAdapter.toJson(writer, value.isAvailable)

        writer.name("licence_plate")
        stringAdapter.toJson(writer, value.licencePlate)

        writer.name("current_range_meters")
        doubleAdapter.toJson(writer, value.currentRangeMeters)

        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type; it reads no instance state.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(BffVehicleDTO)"
    }
}
