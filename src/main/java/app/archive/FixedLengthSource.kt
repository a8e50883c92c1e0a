package app.archive

import java.io.IOException
import kotlin.math.min
import okio.Buffer
import okio.ForwardingSource
import okio.Source

/**
 * A source that is expected to produce exactly [size] bytes from [delegate]. It throws when fewer bytes are
 * available or more bytes are read than expected. With [truncate], reads are capped at [size].
 */
class FixedLengthSource(
    delegate: Source,
    private val size: Long,
    private val truncate: Boolean
): ForwardingSource(delegate) {

    private var bytesRead: Long = 0

    private fun restoreSink(sink: Buffer, bytesRead: Long) {
        val tmp = Buffer()
        tmp.writeAll(sink)
        sink.write(tmp, bytesRead)
        tmp.clear()
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRemaining = if (bytesRead > size) {
            0
        } else if (truncate) {
            val bytesRemainingToSize = size - bytesRead
            // With truncate, reaching size ends the stream without reading delegate; e.g. size 10,
            // 8 read, byteCount 8192 requests 2.
            if (bytesRemainingToSize == 0L) return -1
            min(byteCount, bytesRemainingToSize)
        } else {
            byteCount
        }
        // This local shadows the field; the running total is this.bytesRead.
        val bytesRead = super.read(sink, bytesRemaining)
        if (bytesRead != -1L) {
            this.bytesRead += bytesRead
        }

        // Fails if delegate ends before size bytes or the total passes size.
        if (this.bytesRead < size && bytesRead == -1L || this.bytesRead > size) {
            // Trim only when this call added bytes.
            if (bytesRead > 0 && this.bytesRead > size) {
                // drop the bytes read past the expected size from the sink
                restoreSink(sink, sink.size - (this.bytesRead - size))
            }
            throw IOException("expected $size bytes but got ${this.bytesRead}")
        }
        return bytesRead
    }
}
