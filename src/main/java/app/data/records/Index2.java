/*
 * Builds a two-slot FlatBuffers table with slot 0 written by addOffset and slot 1 as a plain int.
 * createIndex2 adds slot 1 and then slot 0, and returns the offset from endTable.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Index2 extends Table {

    public static void addFirst(FlatBufferBuilder builder, int first) {
        builder.addOffset(0, first, 0);
    }

    public static void addSecond(FlatBufferBuilder builder, int second) {
        builder.addInt(1, second, 0);
    }

    public static int endIndex2(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createIndex2(FlatBufferBuilder builder,
                                   int first,
                                   int second) {
        // Values equal to the default of 0 are omitted unless the builder forces defaults.
        builder.startTable(2);
        addSecond(builder, second);
        addFirst(builder, first);
        return endIndex2(builder);
    }
}
