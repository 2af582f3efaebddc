/*
 * Builds a five-slot FlatBuffers table. Slots 0 and 3 store plain 32-bit ints through addInt, and
 * slots 1, 2 and 4 go through addOffset and are stored relative to their write position.
 * createHeader adds the slots from 4 down to 0, and endTable returns the table's offset.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Header extends Table {

    public static void addVersion(FlatBufferBuilder builder, int version) {
        builder.addInt(0, version, 0);
    }

    public static void addSize(FlatBufferBuilder builder, int size) {
        builder.addOffset(1, size, 0);
    }

    public static void addKind(FlatBufferBuilder builder, int kind) {
        builder.addOffset(2, kind, 0);
    }

    /**
     * This static method shares its name with the builder's addOffset, but it writes slot 3 as a
     * plain int through addInt.
     */
    public static void addOffset(FlatBufferBuilder builder, int offset) {
        builder.addInt(3, offset, 0);
    }

    public static void addChecksum(FlatBufferBuilder builder, int checksum) {
        builder.addOffset(4, checksum, 0);
    }

    public static int endHeader(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createHeader(FlatBufferBuilder builder,
                                   int version,
                                   int size,
                                   int kind,
                                   int offset,
                                   int checksum) {
        builder.startTable(5);
        addChecksum(builder, checksum);
        addOffset(builder, offset);
        addKind(builder, kind);
        addSize(builder, size);
        addVersion(builder, version);
        return endHeader(builder);
    }
}
