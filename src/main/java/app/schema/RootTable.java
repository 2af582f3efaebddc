/*
 * Reads a finished FlatBuffer. getRootAsRootTable locates the root table, and the getters read
 * fields 1, 3 and 4 through the vtable, returning 0 or null when a field is absent.
 */
package app.schema;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RootTable extends Table {
    public static RootTable getRootAsRootTable(ByteBuffer _bb) {
        return initFrom(_bb, new RootTable());
    }

    public static RootTable initFrom(ByteBuffer _bb, RootTable obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // The int at the buffer's position is the root offset relative to that position; setting
        // little-endian changes the byte order of the caller's buffer.
        return obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }

    public RootTable init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }

    public int getValue() {
        // Vtable byte offset 6 is field 1, because entries start at byte 4 and take 2 bytes each.
        int o = __offset(6);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public Table getUnion(Table obj) {
        int o = __offset(12);
        return o != 0 ? __union(obj, o) : null;
    }

    public byte getKind() {
        int o = __offset(10);
        return o != 0 ? bb.get(o + bb_pos) : 0;
    }

}
