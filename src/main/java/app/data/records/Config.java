/*
 * Builds a FlatBuffers table with five slots. Four slots hold 4-byte references and one holds a
 * short stored inline. It also writes an int vector. createConfig opens the table, adds all fields
 * and closes it, returning the table's offset.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Config extends Table {

    public static void addId(FlatBufferBuilder builder, int id) {
        builder.addOffset(0, id, 0);
    }

    public static void addSize(FlatBufferBuilder builder, int size) {
        builder.addOffset(1, size, 0);
    }

    /**
     * Unlike the other slots, `mode` is stored directly in the table as a 2-byte scalar. A mode of
     * 0 is the default and is left out, so readers get 0 back.
     */
    public static void addMode(FlatBufferBuilder builder, short mode) {
        builder.addShort(2, mode, 0);
    }

    public static void addLimit(FlatBufferBuilder builder, int limit) {
        builder.addOffset(3, limit, 0);
    }

    public static void addTimeout(FlatBufferBuilder builder, int timeout) {
        builder.addOffset(4, timeout, 0);
    }

    public static int endConfig(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createConfig(FlatBufferBuilder builder,
                                   int id,
                                   int size,
                                   short mode,
                                   int limit,
                                   int timeout) {
        // Five slots match indexes 0 to 4 used by the add methods.
        builder.startTable(5);
        addTimeout(builder, timeout);
        addLimit(builder, limit);
        addSize(builder, size);
        addId(builder, id);
        // The short is added after the four 4-byte offsets, so the larger fields stay aligned
        // without padding. Only the short may need padding at the end.
        addMode(builder, mode);
        return endConfig(builder);
    }

    /**
     * Pushes elements last-first, so data[0] comes first when read. For {1, 2}, the loop adds 2
     * and then 1.
     */
    public static int createEntriesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }
}
