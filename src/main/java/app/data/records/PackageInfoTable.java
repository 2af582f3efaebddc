/*
 * Writes a one-slot table whose single slot holds an offset to an object already in the builder.
 * An argument of 0 leaves the slot absent, and create returns the table's offset from endTable.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class PackageInfoTable extends Table {
    public static int create(FlatBufferBuilder builder, int data) {
        builder.startTable(1);
        addField0(builder, data);
        return end(builder);
    }

    public static void addField0(FlatBufferBuilder builder, int data) {
        builder.addOffset(0, data, 0);
    }

    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
