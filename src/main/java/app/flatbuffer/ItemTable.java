/*
 * Reads one table's fields from a FlatBuffers-style buffer; each accessor looks up its vtable slot
 * through TableBase and returns 0 or false when the slot is absent. __init re-points a reused
 * instance at a table and must run before any accessor.
 */
package app.flatbuffer;

import java.nio.ByteBuffer;

public final class ItemTable extends TableBase {
    public ItemTable __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); return this; }
    public void __reset(int _i, ByteBuffer _bb) {
        init(_i, _bb);
    }

    /**
     * j must lie in 0 to count()-1; e.g. with vector data starting at 132, j = 2 reads the int at
     * 140.
     */
    public int intArrayItem(int j) {
        int o = this.vtableEntryOffset(16);
        return o != 0 ? this.buffer.getInt(this.getVectorStart(o) + j * 4) : 0;
    }

    public int count() { int o = this.vtableEntryOffset(16); return o != 0 ? this.getIntIndirect(o) : 0; }

    public boolean enabled() {
        int o = this.vtableEntryOffset(6);
        return o != 0 && 0!=this.buffer.get(o + this.offset);
    }

    public short priority() { int o = this.vtableEntryOffset(14); return o != 0 ? this.buffer.getShort(o + this.offset) : 0; }

    public int size() { int o = this.vtableEntryOffset(4); return o != 0 ? this.buffer.getInt(o + this.offset) : 0; }

    /**
     * Reads vtable slot 8; it is not the inherited offset field, which holds the table's position.
     */
    public short offset() { int o = this.vtableEntryOffset(8); return o != 0 ? this.buffer.getShort(o + this.offset) : 0; }

    public short depth() { int o = this.vtableEntryOffset(12); return o != 0 ? this.buffer.getShort(o + this.offset) : 0; }
}
