package com.elterix.transit.rta.api

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * The SDK's enums go over the wire as their `value` (the wire code); an enum without one, or a code no constant
 * holds, is left to Gson's own enum handling (by name) and to null.
 */
class EnumTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val raw = type.rawType
        if (!raw.isEnum) return null
        val getter = runCatching { raw.getMethod("getValue") }.getOrNull() ?: return null
        val elements = gson.getAdapter(JsonElement::class.java)
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                elements.write(out, value?.let { gson.toJsonTree(getter.invoke(it)) } ?: com.google.gson.JsonNull.INSTANCE)
            }

            @Suppress("UNCHECKED_CAST")
            override fun read(reader: JsonReader): T? {
                val code = elements.read(reader)
                if (code == null || code.isJsonNull) return null
                return raw.enumConstants.firstOrNull { getter.invoke(it).toString() == code.asString } as T?
            }
        }
    }
}
