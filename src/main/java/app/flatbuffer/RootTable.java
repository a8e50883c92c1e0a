/*
 * Entry point for a FlatBuffers-style buffer: getRootAsRoot finds the root table, value reads its
 * int slot, and nestedTable walks a vector of offsets to ItemTable entries.
 */
package app.flatbuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RootTable extends TableBase {
    public static RootTable getRootAsRoot(ByteBuffer _bb) { return getRootAsRoot(_bb, new RootTable()); }
    public static RootTable getRootAsRoot(ByteBuffer _bb, RootTable obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // The root offset is relative to the current position, e.g. position 8 holding 24 puts the
        // root at 32; byte order is set first so this int reads little-endian.
        return obj.initRoot(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }


    public RootTable initRoot(int _i, ByteBuffer _bb) {
        resetRoot(_i, _bb);
        return this;
    }

    public void resetRoot(int _i, ByteBuffer _bb){
        init(_i, _bb);
    }

    /**
     * Vector elements are offsets relative to their own position, hence indirect; obj is
     * re-pointed and returned each call, and null means the slot is absent.
     */
    public ItemTable nestedTable(ItemTable obj, int j) { int o = this.vtableEntryOffset(6); return o != 0 ? obj.__init(this.indirect(this.getVectorStart(o) + j * 4), buffer) : null; }

    public int NestedTableLength() { int o = this.vtableEntryOffset(6); return o != 0 ? this.getIntIndirect(o) : 0; }

    public int value() { int o = this.vtableEntryOffset(4); return o != 0 ? this.buffer.getInt(o + this.offset) : 0; }
}
