/*
 * Converts Configuration.LegalUrls to and from a JSON object whose only known key,
 * "mopedTermsAndConditions", holds a required non-null string. Reading skips unknown keys, rejects
 * a JSON null and reports the key as missing if it is absent. Writing always emits that one key.
 */
package com.aldenor.shell.model

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Configuration_LegalUrlsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Configuration.LegalUrls>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "mopedTermsAndConditions",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "mopedTermsAndConditions",
        )

    /**
     * The capacity of 45 is the output length: 21 for the prefix, 23 for "Configuration.LegalUrls"
     * and 1 for the bracket.
     */
    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(").append("Configuration.LegalUrls").append(')')
        }

    override fun fromJson(reader: JsonReader): Configuration.LegalUrls {
        reader.beginObject()

        var mopedTermsAndConditions: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For example, {"mopedTermsAndConditions": null} throws here. An empty object
                    // {} gets through the loop and throws at construction below instead.
                    mopedTermsAndConditions = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mopedTermsAndConditions", "mopedTermsAndConditions", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return Configuration.LegalUrls(
            mopedTermsAndConditions = mopedTermsAndConditions ?: throw Util.missingProperty("mopedTermsAndConditions", "mopedTermsAndConditions", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: Configuration.LegalUrls?,
    ) {
        // Writing null directly is refused; nullable values need the adapter wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mopedTermsAndConditions")
        stringAdapter.toJson(writer, value.mopedTermsAndConditions)
        writer.endObject()
    }
}
