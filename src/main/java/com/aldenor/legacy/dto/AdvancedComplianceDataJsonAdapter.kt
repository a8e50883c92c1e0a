/*
 * Converts AdvancedComplianceData to and from a JSON object with two nullable fields. Reading
 * accepts either name in any order and leaves absent or null fields as null. Unknown names are
 * skipped together with their values. Writing emits both names every time and hands null values to
 * the writer's own null handling.
 */
package com.aldenor.legacy.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated Class for :[AdvancedComplianceData]
 */
internal class AdvancedComplianceDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<AdvancedComplianceData>() {

    private val options: JsonReader.Options = JsonReader.Options
            .of("tandemRidingDetected", "sidewalkRidingGeometry")

    /**
     * Uses the boxed Boolean type so the adapter can accept and return null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "tandemRidingDetected")

    private val nullableSidewalkRidingGeometryAdapter: JsonAdapter<SidewalkRidingGeometry?> =
            moshi.adapter(SidewalkRidingGeometry::class.java, emptySet(), "sidewalkRidingGeometry")

    override fun toString(): String {
        return "GeneratedJsonAdapter(AdvancedComplianceData)"
    }

    override fun fromJson(reader: JsonReader): AdvancedComplianceData {
        var tandemRidingDetected: Boolean? = null
        var sidewalkRidingGeometry: SidewalkRidingGeometry? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index into options: 0 for tandemRidingDetected, 1 for
            // sidewalkRidingGeometry, and -1 for any other name.
            when (reader.selectName(options)) {
                0 -> tandemRidingDetected = nullableBooleanAdapter.fromJson(reader)
                // Geometry decoding goes to whichever adapter Moshi supplies for
                // SidewalkRidingGeometry.
                1 -> sidewalkRidingGeometry = nullableSidewalkRidingGeometryAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // There is no missing-property check here, so {} produces AdvancedComplianceData(null,
        // null).
        return AdvancedComplianceData(
                tandemRidingDetected,
                sidewalkRidingGeometry
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdvancedComplianceData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tandemRidingDetected")
        nullableBooleanAdapter.toJson(writer, value_.tandemRidingDetected)

        writer.name("sidewalkRidingGeometry")
        nullableSidewalkRidingGeometryAdapter.toJson(writer, value_.sidewalkRidingGeometry)

        writer.endObject()
    }
}
