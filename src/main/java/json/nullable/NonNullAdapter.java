/*
 * Wraps a Moshi adapter so that JSON null is rejected in both directions. Reading a null token or
 * writing a null value throws JsonDataException naming the current JSON path; anything else is
 * passed to the delegate.
 */
package json.nullable;

import com.squareup.moshi.JsonDataException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class NonNullAdapter<T> extends JsonAdapter<T> {
    public final JsonAdapter<T> delegate;

    public NonNullAdapter(JsonAdapter<T> delegate) {
        this.delegate = delegate;
    }

    @Override public T fromJson(JsonReader reader) throws IOException {
        // peek does not consume the token, so the delegate still sees the value it must read.
        if (reader.peek() == JsonReader.Token.NULL) {
            throw new JsonDataException("Unexpected null at " + reader.getPath());
        }
        return delegate.fromJson(reader);
    }

    @Override public void toJson(JsonWriter writer, T value) throws IOException {
        if (value == null) {
            throw new JsonDataException("Unexpected null at " + writer.getPath());
        }
        delegate.toJson(writer, value);
    }

    @Override public String toString() {
        // The suffix marks the wrapping in the adapter's description, for example in error
        // messages that print it.
        return delegate + ".nonNull()";
    }
}
