/*
 * Converts SolteTecSelectedDestination.SelectedDestination to and from a JSON object holding two
 * nested objects. It hands each field to the adapter Moshi supplies for that field's type, so
 * parsing rules for the suggestion and the location come from those adapters. This class itself
 * handles only keys, nulls and missing fields. NoSelectedDestination has no handling here.
 */
package com.aldenor.torvoza.contract

import com.aldenor.shell.model.Location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SolteTecSelectedDestination_SelectedDestinationJsonAdapter(moshi: Moshi) :
    JsonAdapter<SolteTecSelectedDestination.SelectedDestination>() {
        private val options: Options
        private val destinationAdapter: JsonAdapter<SolteTecDestinationSuggestion>
        private val locationAdapter: JsonAdapter<Location>
        init{
            // Index 0 is destination and index 1 is location in the selectName switch below.
            this.options = Options.of("destination", "location")
            // Both nested adapters are fetched from Moshi once per instance and reused for every
            // read and write.
            this.destinationAdapter=moshi.adapter(SolteTecDestinationSuggestion::class.java, emptySet(), "destination")
            this.locationAdapter=moshi.adapter(Location::class.java, emptySet(), "location")}
        override fun toString(): String {
            return "GeneratedJsonAdapter(${"SolteTecSelectedDestination.SelectedDestination"})"
        }
        override fun fromJson(reader: JsonReader): SolteTecSelectedDestination.SelectedDestination {
            var destination: SolteTecDestinationSuggestion?=null
            var location: Location?=null
            reader.beginObject()
            while (reader.hasNext()) {
                when(reader.selectName(options))  {
                    // A key present with a JSON null value throws at once, naming the field and
                    // the reader's path.
                    0  -> destination = destinationAdapter.fromJson(reader) ?: throw unexpectedNull("destination",
                    "destination", reader)
                    1  -> location = locationAdapter.fromJson(reader) ?: throw unexpectedNull("location",
                    "location", reader)
                    -1  -> {
                        // Keys other than the two known ones are skipped together with their
                        // values.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()
            // A field still null after the loop means its key never appeared, which throws
            // missingProperty.
            return SolteTecSelectedDestination.SelectedDestination(destination=destination ?: throw missingProperty("destination", "destination",
                    reader),
                    location=location ?: throw missingProperty("location", "location", reader))
        }
        override fun toJson(writer: JsonWriter, value_: SolteTecSelectedDestination.SelectedDestination?) {
            // Writing null throws rather than emitting JSON null; otherwise destination is written
            // before location.
            if (value_ == null) {
                throw  NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            writer.beginObject()
            writer.name("destination")
            destinationAdapter.toJson(writer, value_.destination)
            writer.name("location")
            locationAdapter.toJson(writer, value_.location)
            writer.endObject()
        }

}
