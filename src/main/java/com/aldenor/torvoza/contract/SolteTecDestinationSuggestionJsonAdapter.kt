/*
 * Converts SolteTecDestinationSuggestion to and from a JSON object with Moshi. The constructor
 * builds the key table and one String adapter once. fromJson streams the object and matches each
 * key by its index in that table. It builds the value only after endObject. toJson writes the
 * three keys in a fixed order.
 */
package com.aldenor.torvoza.contract

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SolteTecDestinationSuggestionJsonAdapter(moshi: Moshi) :
    JsonAdapter<SolteTecDestinationSuggestion>() {
        private val options: Options
        private val stringAdapter: JsonAdapter<String>
        init{
            // The order here sets the indices selectName returns: 0 for id, 1 for title and 2 for
            // subtitle.
            this.options = Options.of("id", "title", "subtitle")
            // One String adapter, looked up once, serves all three fields.
            this.stringAdapter=moshi.adapter(String::class.java, emptySet(), "id")}
        override fun toString(): String {
            return "GeneratedJsonAdapter(${"SolteTecDestinationSuggestion"})"
        }
        override fun fromJson(reader: JsonReader): SolteTecDestinationSuggestion {
            var id: String?=null
            var title: String?=null
            var subtitle: String?=null
            reader.beginObject()
            while (reader.hasNext()) {
                // An explicit JSON null for a known key fails at once; a repeated key overwrites
                // the earlier value.
                when(reader.selectName(options))  {
                    0  -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id",
                    "id", reader)
                    1  -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title",
                    "title", reader)
                    2  -> subtitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("subtitle",
                    "subtitle", reader)
                    -1  -> {
                        // Unknown keys (index -1) are dropped along with their values, so
                        // {"id":"a","extra":1,...} still parses.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // A key absent from the object fails here; for example, {"id":"a","title":"b"} throws
            // for subtitle.
            return SolteTecDestinationSuggestion(id=id ?: throw missingProperty("id", "id",
                    reader),
                    title=title ?: throw missingProperty("title", "title", reader), subtitle=subtitle ?: throw missingProperty("subtitle", "subtitle",
                    reader))
        }
        override fun toJson(writer: JsonWriter, value_: SolteTecDestinationSuggestion?) {
            // Null input is rejected; wrapping the adapter with nullSafe() writes JSON null
            // instead.
            if (value_ == null) {
                throw  NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("id")
            stringAdapter.toJson(writer, value_.id)
            writer.name("title")
            stringAdapter.toJson(writer, value_.title)
            writer.name("subtitle")
            stringAdapter.toJson(writer, value_.subtitle)
            writer.endObject()
        }

}
