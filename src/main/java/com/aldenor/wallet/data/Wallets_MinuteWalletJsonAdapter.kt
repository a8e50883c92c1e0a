/*
 * Converts Wallets.MinuteWallet to and from a two-key JSON object, passing the int to Moshi's Int
 * adapter and each contingent to the adapter Moshi provides for Wallets.MinuteContingent. fromJson
 * tracks both keys in a bit mask and uses the primary constructor only when both were read.
 * Otherwise it uses the cached reflective constructor, which fills in Kotlin defaults for the
 * absent keys.
 */
package com.aldenor.wallet.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Wallets_MinuteWalletJsonAdapter(moshi: Moshi) : JsonAdapter<Wallets.MinuteWallet>() {
    /**
     * 42 is the exact length: 21 characters of prefix, 20 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(")
        append("Wallets.MinuteWallet")
        append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("totalMinutesRemaining",
            "contingents")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
            "totalMinutesRemaining")

    private val contingentListAdapter: JsonAdapter<List<Wallets.MinuteContingent>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Wallets.MinuteContingent::class.java), setOf(),
            "contingents")

    @Volatile
    private var constructorCache: Constructor<Wallets.MinuteWallet>? = null

    override fun fromJson(reader: JsonReader): Wallets.MinuteWallet {
        // Starting at 0 rather than null gives the reflective call a non-null Int to pass for the
        // primitive parameter; while bit 0 is still set, the constructor ignores it and uses the
        // property's default.
        var totalMinutesRemaining: Int? = 0
        var contingents: List<Wallets.MinuteContingent>? = null
        // Bit 0 belongs to totalMinutesRemaining and bit 1 to contingents, and each is cleared
        // only after a non-null value has been read.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    totalMinutesRemaining = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("totalMinutesRemaining", "totalMinutesRemaining", reader)

                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    contingents = contingentListAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("contingents", "contingents", reader)

                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Both keys present gives -1 and 0xfffffffe and 0xfffffffd = 0xfffffffc; with only
        // contingents the mask is 0xfffffffd, so bit 0 still asks for the default total.
        if (mask == 0xfffffffc.toInt()) {
            return Wallets.MinuteWallet(
                    totalMinutesRemaining = totalMinutesRemaining!!,
                    contingents = contingents as List<Wallets.MinuteContingent>
            )
        } else {
            val localConstructor: Constructor<Wallets.MinuteWallet>? = constructorCache
            val constructor = localConstructor ?:
                    Wallets.MinuteWallet::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also {
                        constructorCache = it
                    }
            // Call the synthetic constructor with positional arguments.
            return constructor.newInstance(totalMinutesRemaining, contingents, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Wallets.MinuteWallet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totalMinutesRemaining")
        intAdapter.toJson(writer, value_.totalMinutesRemaining)
        writer.name("contingents")
        contingentListAdapter.toJson(writer, value_.contingents)
        writer.endObject()
    }
}
