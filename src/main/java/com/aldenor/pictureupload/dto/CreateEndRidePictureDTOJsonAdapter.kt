/*
 * Converts CreateEndRidePictureDTO to and from JSON objects with Moshi, using one String adapter
 * for all three members. fromJson accepts members in any order, skips unknown names and records in
 * a bit mask which defaulted properties appeared. When both type and fileType appeared it calls
 * the plain constructor; otherwise it calls a reflectively found constructor that takes the mask
 * and fills the defaults. referenceId has no default, so it must be present in the JSON. toJson
 * refuses a null value and otherwise writes all three members.
 */
package com.aldenor.pictureupload.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor


class CreateEndRidePictureDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CreateEndRidePictureDTO>() {
    /**
     * The order of names fixes the indices that selectName returns: 0 is type, 1 is fileType and 2
     * is referenceId.
     */
    val options: JsonReader.Options = JsonReader.Options.of("type", "fileType", "referenceId")
    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Reflective constructor cached on first use; volatile so a lookup made on one thread is
     * visible to others, and a race only repeats the same lookup.
     */
    @Volatile
    var constructorRef: Constructor<CreateEndRidePictureDTO>? = null
    override fun toString(): String{
        // Capacity 45 is the exact output length: 21 + 23 + 1 characters.
        val sb = StringBuilder(45)
        sb.append("GeneratedJsonAdapter(").append("CreateEndRidePictureDTO")
        sb.append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): CreateEndRidePictureDTO {
        var type: String? = null
        var fileType: String? = null
        var referenceId: String? = null
        // Each cleared bit marks a property read from JSON; set bits use the constructor default
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the name is not in options, so both the name and its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a non-null property throws at once instead of
                    // falling back to the default.
                    if (type == null){
                        val missing = Util.unexpectedNull("type", "type", reader)

                        throw missing
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    fileType = stringAdapter.fromJson(reader)
                    if (fileType == null){
                        val missing = Util.unexpectedNull("fileType", "fileType", reader)

                        throw missing
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    referenceId = stringAdapter.fromJson(reader)
                    if (referenceId == null) {
                        val missing = Util.unexpectedNull("referenceId", "referenceId", reader)

                        throw missing
                    }

                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both type and fileType were read, so the
        // casts below cannot fail and no defaults are needed.
        if (mask == -4) {
            if (referenceId == null) {
                val missing = Util.missingProperty("referenceId", "referenceId", reader)

                throw missing
            }

            return CreateEndRidePictureDTO(type as String, fileType as String, referenceId)
        }
        // For example, JSON with only referenceId leaves mask at -1, so this constructor gets
        // nulls for type and fileType and substitutes "after-ride-picture" and "jpg"; with only
        // type present, mask is -2 and only fileType is defaulted.
        val localConstructor =
            this.constructorRef ?: CreateEndRidePictureDTO::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // referenceId has no bit in the mask because it has no default, so its absence is checked
        // here and throws.
        if (referenceId != null) {
            return localConstructor.newInstance(type, fileType, referenceId, mask, null) as CreateEndRidePictureDTO
        }
        val missing = Util.missingProperty("referenceId", "referenceId", reader)

        throw missing
    }

    override fun toJson(writer: JsonWriter, CreateEndRidePictureDTO: CreateEndRidePictureDTO?) {
        // A null value is refused; callers who want a null written must wrap this adapter with
        // nullSafe().
        if (CreateEndRidePictureDTO == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, CreateEndRidePictureDTO.type)
        writer.name("fileType")
        stringAdapter.toJson(writer, CreateEndRidePictureDTO.fileType)
        writer.name("referenceId")
        stringAdapter.toJson(writer, CreateEndRidePictureDTO.referenceId)
        writer.endObject()
    }


}
