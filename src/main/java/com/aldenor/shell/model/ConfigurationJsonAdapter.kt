/*
 * Reads and writes Configuration as a JSON object with four map-valued keys. Each key has its own
 * delegate adapter, built once from Moshi with the property name passed as context. fromJson
 * accepts the keys in any order and collects them into nullable locals. It builds Configuration
 * only after the object closes, so all four keys are required and none may be null. toJson always
 * writes the keys in the fixed order registration, countryRequirements, supportNumber,
 * countryLegalUrls, whatever order they were read in.
 */
package com.aldenor.shell.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConfigurationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Configuration>() {
    /**
     * The position of each name here fixes the index matched in fromJson's when. Reordering this
     * list without renumbering those branches would send values to the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "registration",
            "countryRequirements",
            "supportNumber",
            "countryLegalUrls",
        )

    private val mapOfStringPhoneConfigurationAdapter: JsonAdapter<Map<String, PhoneConfiguration>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                PhoneConfiguration::class.java,
            ),
            emptySet(),
            "registration",
        )

    /**
     * This adapter uses a nested parameterized type: a String key mapping to a List of
     * Customer.Step. Each list element is decoded by the adapter Moshi holds for Customer.Step.
     */
    private val mapOfStringListOfStepAdapter: JsonAdapter<Map<String, List<Customer.Step>>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Types.newParameterizedType(List::class.java, Customer.Step::class.java),
            ),
            emptySet(),
            "countryRequirements",
        )

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                String::class.java,
            ),
            emptySet(),
            "supportNumber",
        )

    private val mapOfStringLegalUrlsAdapter: JsonAdapter<Map<String, Configuration.LegalUrls>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Configuration.LegalUrls::class.java,
            ),
            emptySet(),
            "countryLegalUrls",
        )

    /**
     * The capacity of 35 matches the output length: 21 for the prefix, 13 for the type name and 1
     * for the closing bracket.
     */
    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(").append("Configuration").append(')')
        }

    override fun fromJson(reader: JsonReader): Configuration {
        reader.beginObject()

        // Null means the key has not been seen yet. A key given twice keeps its last value.
        var registration: Map<String, PhoneConfiguration>? = null
        var countryRequirements: Map<String, List<Customer.Step>>? = null
        var supportNumber: Map<String, String>? = null
        var countryLegalUrls: Map<String, Configuration.LegalUrls>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here with the reader's path. This check is
                    // separate from the missing-key check after the loop.
                    registration = mapOfStringPhoneConfigurationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registration", "registration", reader)
                }

                1 -> {
                    countryRequirements = mapOfStringListOfStepAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryRequirements", "countryRequirements", reader)
                }

                2 -> {
                    supportNumber = mapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("supportNumber", "supportNumber", reader)
                }

                3 -> {
                    countryLegalUrls = mapOfStringLegalUrlsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryLegalUrls", "countryLegalUrls", reader)
                }

                -1 -> {
                    // Both calls are needed: skipName consumes the unknown key, and skipValue
                    // consumes its value, including any nested objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // endObject comes after the loop so the reader is left past this object's closing brace
        // for the caller.
        reader.endObject()

        // Any key absent from the input throws here. For example, an object with only registration
        // and supportNumber fails on countryRequirements.
        return Configuration(
            registration = registration ?: throw Util.missingProperty("registration", "registration", reader),
            countryRequirements = countryRequirements ?: throw Util.missingProperty("countryRequirements", "countryRequirements", reader),
            supportNumber = supportNumber ?: throw Util.missingProperty("supportNumber", "supportNumber", reader),
            countryLegalUrls = countryLegalUrls ?: throw Util.missingProperty("countryLegalUrls", "countryLegalUrls", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Configuration?,
    ) {
        // Null is never written as JSON null. A caller with a nullable value must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("registration")
        mapOfStringPhoneConfigurationAdapter.toJson(writer, value.registration)
        writer.name("countryRequirements")
        mapOfStringListOfStepAdapter.toJson(writer, value.countryRequirements)
        writer.name("supportNumber")
        mapOfStringStringAdapter.toJson(writer, value.supportNumber)
        writer.name("countryLegalUrls")
        mapOfStringLegalUrlsAdapter.toJson(writer, value.countryLegalUrls)
        writer.endObject()
    }
}
