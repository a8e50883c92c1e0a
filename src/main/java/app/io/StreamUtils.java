/*
 * Byte-stream helpers. copy moves an input stream into an output stream through one buffer until
 * the stream ends. readAllBytes collects a whole stream into a byte array by way of copy. readInto
 * and readIntoAt fill a caller's array across partial reads.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    public static int BUFFER_SIZE = 4096;

    public static void copy(final InputStream in, final OutputStream out) throws IOException {
        final int bufferSize = BUFFER_SIZE;
        final byte[] buf = new byte[bufferSize];
        int read = -1;
        // read returns -1 only at end of stream, so any count of 0 or more is written out and a
        // short read never ends the copy.
        while ((read = in.read(buf, 0, bufferSize)) >= 0) {
            out.write(buf, 0, read);
        }
    }

    public static byte[] readAllBytes(final InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);

        return out.toByteArray();
    }

    public static int readInto(final InputStream in, final byte[] out) throws IOException {
        return readIntoAt(in, out, 0, out.length);
    }

    // Returns the number of bytes read; less than len only when the stream ended early.
    public static int readIntoAt(final InputStream in, final byte[] out, final int offs, final int len) throws IOException {
        int total = 0;
        while (total < len) {
            // Each pass asks only for the space still left and writes at offs + total, so partial
            // reads land back to back.
            int read = in.read(out, offs + total, len - total);
            if (read < 0) {
                break;
            }
            total += read;
        }
        return total;
    }
}
