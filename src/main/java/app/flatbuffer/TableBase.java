/*
 * Base for reading FlatBuffers-style tables from a ByteBuffer: init locates a table's vtable,
 * vtableEntryOffset maps a slot to a field offset, and the vector helpers follow relative offsets
 * to vector data or length. init must run before any other method.
 */
package app.flatbuffer;

import java.nio.ByteBuffer;

public class TableBase {
    public int offset;
    public ByteBuffer buffer;
    public SharedInstance utf8 = SharedInstance.getInstance();

    public int indirect(int offset) {
        return offset + this.buffer.getInt(offset);
    }

    public int vtableOffset;
    public int vtableLength;

    /**
     * A slot at or past the vtable's length reads as 0, meaning absent; e.g. slot 16 with a vtable
     * length of 12 gives 0.
     */
    public int vtableEntryOffset(int vtableOffset) {
        if (vtableOffset < this.vtableLength) {
            return this.buffer.getShort(this.vtableOffset + vtableOffset);
        } else {
            return 0;
        }
    }

    public void init(int offset, ByteBuffer buffer) {
        this.buffer = buffer;
        if (buffer != null) {
            this.offset = offset;
            // The int at the table start is a signed distance back to the table's vtable.
            this.vtableOffset = offset - buffer.getInt(offset);
            this.vtableLength = this.buffer.getShort(this.vtableOffset);

        } else {
            this.offset = 0;
            this.vtableOffset = 0;
            this.vtableLength = 0;
        }
    }

    public int getVectorStart(int offset) {
        int fieldPos = offset + this.offset;
        fieldPos += buffer.getInt(fieldPos);
        // skip the 4-byte vector length
        fieldPos += 4;
        return fieldPos;
    }

    public int getIntIndirect(int offset) {
        offset += this.offset;
        offset += buffer.getInt(offset);
        return buffer.getInt(offset);
    }
}
