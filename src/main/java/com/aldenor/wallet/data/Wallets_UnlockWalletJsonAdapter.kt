/*
 * Converts Wallets.UnlockWallet to and from JSON with Moshi, handing each field to its own
 * sub-adapter. fromJson accepts the fields in any order, skips unknown names and records in a bit
 * mask which fields it read. It then builds the object with either the primary constructor or a
 * reflective constructor that fills in defaults; that constructor is looked up once and cached.
 * toJson always writes both fields.
 */
package com.aldenor.wallet.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class Wallets_UnlockWalletJsonAdapter(moshi: Moshi) :
        JsonAdapter<Wallets.UnlockWallet>() {
    private val options: JsonReader.Options = JsonReader.Options.of("totalUnlocksRemaining",
            "contingents")

    private val totalUnlocksRemainingAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            setOf(), "totalUnlocksRemaining")

    private val contingentsAdapter: JsonAdapter<List<Wallets.UnlockContingent>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Wallets.UnlockContingent::class.java), setOf(), "contingents")

    @Volatile
    private var constructorRef: Constructor<Wallets.UnlockWallet>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"Wallets.UnlockWallet"})"

    public override fun fromJson(reader: JsonReader): Wallets.UnlockWallet {
        var totalUnlocksRemaining: Int = 0
        var contingents: List<Wallets.UnlockContingent>? = null
        // Each set bit marks a parameter that is still missing: bit 0 is totalUnlocksRemaining and
        // bit 1 is contingents. Starting at -1 marks every bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a field that is present throws rather than falling back to a
                    // default.
                    totalUnlocksRemaining = totalUnlocksRemainingAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("totalUnlocksRemaining", "totalUnlocksRemaining", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    contingents = contingentsAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("contingents", "contingents", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading both fields clears bits 0 and 1: -1 and ~1 and ~2 gives -4. Because a null read
        // would already have thrown, the cast below cannot see null.
        if (mask0 == -4) {
            // Every defaulted property was read, so the primary constructor can be used.
            return Wallets.UnlockWallet(totalUnlocksRemaining, contingents as
                    List<Wallets.UnlockContingent>)
        }
        // Reached when any field was absent. For example, if only totalUnlocksRemaining was read,
        // mask0 is -2, bit 1 is still set and the constructor supplies the default contingents.
        // The constructor found here is stored in the volatile field, so later calls skip the
        // reflective lookup.
        val localConstructor: Constructor<Wallets.UnlockWallet> = this.constructorRef ?:
                Wallets.UnlockWallet::class.java.getDeclaredConstructor(Integer.TYPE,
                List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        // For each set mask bit, the value passed for that parameter (0 or null) is replaced by
        // the constructor's default.
        return localConstructor.newInstance(totalUnlocksRemaining, contingents, mask0, null)
    }

    public override fun toJson(writer: JsonWriter, value_: Wallets.UnlockWallet?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes both names every time, using the same names that fromJson matches.
        writer.beginObject()
        writer.name("totalUnlocksRemaining")
        totalUnlocksRemainingAdapter.toJson(writer, value_.totalUnlocksRemaining)
        writer.name("contingents")
        contingentsAdapter.toJson(writer, value_.contingents)
        writer.endObject()
    }
}
