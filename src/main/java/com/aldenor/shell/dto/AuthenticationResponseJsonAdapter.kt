/*
 * Reads and writes AuthenticationResponse as a JSON object with the keys verification_id, status
 * and token. fromJson records in a bit mask which of the two optional properties appeared. When
 * both did, it calls the normal constructor. Otherwise it calls the defaults-taking constructor,
 * found by reflection and cached, so that absent properties get their declared defaults. status
 * has no default and must be present and non-null. toJson always writes all three keys, with null
 * for an absent string.
 */
package com.aldenor.shell.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class AuthenticationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthenticationResponse>() {

    @Volatile
    private var constructorRef: Constructor<AuthenticationResponse>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "verification_id",
        "status",
        "token"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "verificationId"
        )

    private val statusAdapter: JsonAdapter<AuthenticationResponse.Status> =
        moshi.adapter(
            AuthenticationResponse.Status::class.java,
            emptySet(),
            "status"
        )

    override fun fromJson(reader: JsonReader): AuthenticationResponse {
        // bit mask of the parameters that were read; cleared bits use the given value instead of the default
        var mask = -1
        var verificationId: String? = null
        var status: AuthenticationResponse.Status? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    verificationId = nullableStringAdapter.fromJson(reader)
                    // Clears bit 0, the position of verificationId among the parameters; an
                    // explicit null still counts as given.
                    mask = mask and 1.inv()
                }
                1 -> {
                    status = statusAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "status",
                        "status",
                        reader
                    )
                }
                2 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    // Clears bit 2, the position of token; bit 1 belongs to status, which has no
                    // default and is never cleared.
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 2 cleared is -6, which means both optional keys were present.
        // Example: if only verification_id is present, the mask is -2, and its set bit 2 makes
        // token take its default in the fallback below.
        if (mask == -6) {
            return AuthenticationResponse(
                verificationId = verificationId,
                status = status ?: throw missingProperty(
                    "status",
                    "status",
                    reader
                ),
                token = token
            )
        }
        // The parameter types match the Kotlin constructor form that takes the declared
        // parameters, then an Int defaults mask and a marker, which is passed as null.
        val localConstructor: Constructor<AuthenticationResponse> = this.constructorRef
            ?: AuthenticationResponse::class.java.getDeclaredConstructor(
                String::class.java,
                AuthenticationResponse.Status::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            verificationId,
            status ?: throw missingProperty(
                "status",
                "status",
                reader
            ),
            token,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: AuthenticationResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("verification_id")
        nullableStringAdapter.toJson(writer, value.verificationId)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AuthenticationResponse").append(')')
    }
}
