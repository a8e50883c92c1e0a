/*
 * Converts VerificationResponseDTO.Attributes to and from JSON with the keys ident, documentType
 * and status, reading each through its own Moshi adapter. DocumentType and VerificationStatus
 * values are decoded by whatever adapters the Moshi instance supplies for those types. All three
 * keys are required on read and unknown keys are skipped. toJson writes the three keys in a fixed
 * order.
 */
package com.aldenor.documentverification.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.aldenor.shell.model.DocumentType
import document.verification.VerificationStatus

class VerificationResponseDTO_AttributesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VerificationResponseDTO.Attributes>() {
    /**
     * selectName returns each key's index here, 0 to 2, matching the branches below, or -1 for a
     * key that is not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ident", "documentType", "status")

    private val identAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "ident")

    private val documentTypeAdapter: JsonAdapter<DocumentType> =
        moshi.adapter(DocumentType::class.java, emptySet(), "documentType")

    private val statusAdapter: JsonAdapter<VerificationStatus> =
        moshi.adapter(VerificationStatus::class.java, emptySet(), "status")

    override fun toString(): String =
        StringBuilder(56)
            .append("GeneratedJsonAdapter(").append("VerificationResponseDTO.Attributes").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): VerificationResponseDTO.Attributes {
        reader.beginObject()
        var ident: String? = null
        var documentType: DocumentType? = null
        var status: VerificationStatus? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // Each branch rejects an explicit JSON null at once, naming the key in the thrown
                // error.
                0 -> ident = identAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ident", "ident", reader)

                1 ->
                    documentType =
                        documentTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "documentType",
                                "documentType",
                                reader
                            )

                2 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
            }
        }
        reader.endObject()
        // Fields are checked only after the whole object is read, so the first missing key in the
        // order ident, documentType, status is the one reported.
        return VerificationResponseDTO.Attributes(
            ident = ident ?: throw Util.missingProperty("ident", "ident", reader),
            documentType =
                documentType
                    ?: throw Util.missingProperty("documentType", "documentType", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        attributes: VerificationResponseDTO.Attributes?,
    ) {
        // Nulls are refused; wrap this adapter with nullSafe() to allow them.
        if (attributes == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ident")
        identAdapter.toJson(writer, attributes.ident)
        writer.name("documentType")
        documentTypeAdapter.toJson(writer, attributes.documentType)
        writer.name("status")
        statusAdapter.toJson(writer, attributes.status)
        writer.endObject()
    }
}
