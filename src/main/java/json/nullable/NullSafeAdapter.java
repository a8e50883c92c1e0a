package json.nullable;

import fj.h_2;
import fj.k_2;
import fj.q;

import java.io.IOException;

/**
 * Wraps another adapter so that JSON null maps to a Java null and back, and the delegate only ever
 * sees non-null values.
 */
public final class NullSafeAdapter<T> extends h_2<T> {
    public final h_2<T> delegate;

    public NullSafeAdapter(h_2<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T fromJson(k_2 reader) throws IOException {
        // Peeks first; on null the token is consumed here, so the delegate is never called.
        if (reader.G() == k_2.c_2.NULL) {
            return reader.y();
        } else {
            return delegate.fromJson(reader);
        }
    }

    @Override public void toJson(q writer, T value) throws IOException {
        if (value == null) {
            // Writes a JSON null for a null value instead of asking the delegate.
            writer.u();
        } else {
            delegate.toJson(writer, value);
        }
    }

    @Override public String toString() {
        return delegate + ".nullSafe()";
    }
}
