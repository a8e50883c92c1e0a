package json.nullable;

import com.squareup.moshi.JsonDataException;

import fj.h_2;
import fj.k_2;
import fj.q;

import java.io.IOException;

/**
 * Wraps another adapter and rejects JSON null in both directions instead of passing it through, so
 * a null always fails with the path where it occurred.
 */
public final class NonNullAdapter<T> extends h_2<T> {
    public final h_2<T> delegate;

    public NonNullAdapter(h_2<T> delegate) {
        this.delegate = delegate;
    }

    @Override public T fromJson(k_2 reader) throws IOException {
        // Peeks without consuming, so the delegate still sees the whole value when it is not null.
        if (reader.G() == k_2.c_2.NULL) {
            throw new JsonDataException("Unexpected null at " + reader.getPath());
        }
        return delegate.fromJson(reader);
    }

    @Override public void toJson(q writer, T value) throws IOException {
        // A null value is refused before the delegate writes anything, so no partial output is
        // emitted.
        if (value == null) {
            throw new JsonDataException("Unexpected null at " + writer.getPath());
        }
        delegate.toJson(writer, value);
    }

    @Override public String toString() {
        return delegate + ".nonNull()";
    }
}
