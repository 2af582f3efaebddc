/*
 * Writes one FlatBuffers table with ten slots, and eight int vectors, into a caller-supplied
 * FlatBufferBuilder. Callers build any referenced objects and vectors first. createBundle2 then
 * opens the table, stores each offset in its slot and closes it, returning the table's offset.
 * Each vector method copies an int array into the buffer and returns that vector's offset.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Bundle2 extends Table {

    /**
     * Stores `id` in slot 0 as a reference to an object already written to the buffer, not as a
     * plain int. A value of 0 equals the default, so the slot is left out of the table. The other
     * add methods follow the same rule for slots 1 through 9.
     */
    public static void addId(FlatBufferBuilder builder, int id) {
        builder.addOffset(0, id, 0);
    }

    public static void addSize(FlatBufferBuilder builder, int size) {
        builder.addOffset(1, size, 0);
    }

    public static void addMeta(FlatBufferBuilder builder, int meta) {
        builder.addOffset(2, meta, 0);
    }

    public static void addCount(FlatBufferBuilder builder, int count) {
        builder.addOffset(3, count, 0);
    }

    public static void addTitle(FlatBufferBuilder builder, int title) {
        builder.addOffset(4, title, 0);
    }

    public static void addBase(FlatBufferBuilder builder, int base) {
        builder.addOffset(5, base, 0);
    }

    public static void addDepth(FlatBufferBuilder builder, int depth) {
        builder.addOffset(6, depth, 0);
    }

    public static void addLevel(FlatBufferBuilder builder, int level) {
        builder.addOffset(7, level, 0);
    }

    public static void addIndex(FlatBufferBuilder builder, int index) {
        builder.addOffset(8, index, 0);
    }

    public static void addFlags(FlatBufferBuilder builder, int flags) {
        builder.addOffset(9, flags, 0);
    }

    /**
     * Needs a matching startTable call, as in createBundle2. Returns the finished table's offset,
     * which can be stored in another table or used to finish the buffer.
     */
    public static int endBundle2(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createBundle2(FlatBufferBuilder builder,
                                    int id,
                                    int size,
                                    int meta,
                                    int count,
                                    int title,
                                    int base,
                                    int depth,
                                    int level,
                                    int index,
                                    int flags) {
        // Ten slots cover indexes 0 to 9, which are used by addId through addFlags. A slot index
        // at or above 10 would fall outside the vtable that is opened here.
        builder.startTable(10);
        // Fields are added from slot 9 down to slot 0. All ten are 4-byte offsets, so the order
        // causes no padding between them.
        addFlags(builder, flags);
        addIndex(builder, index);
        addLevel(builder, level);
        addDepth(builder, depth);
        addBase(builder, base);
        addTitle(builder, title);
        addCount(builder, count);
        addMeta(builder, meta);
        addSize(builder, size);
        addId(builder, id);
        return endBundle2(builder);
    }

    /**
     * The builder fills the buffer from the end toward the start, so elements are pushed
     * last-first. For {7, 8, 9}, the loop adds 9, then 8, then 7, and the vector reads back as 7,
     * 8, 9. An empty array gives a vector of length 0, and a null array throws
     * NullPointerException at data.length.
     */
    public static int createTagsVector(FlatBufferBuilder builder, int[] data) {
        // The arguments are a 4-byte element size, the element count and 4-byte alignment. The
        // builder reserves and aligns space for the whole vector before any element is added.
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        // Writes the length prefix and returns the vector's offset. Call this outside an open
        // table, before startTable, so the offset can later go into a table slot.
        return builder.endVector();
    }

    public static int createColumnsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int createRowsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int createKeysVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int createValuesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int createOffsetsVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int createSizesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    /**
     * Same last-first fill as createTagsVector. It stores raw ints, so any references in `data`
     * must be offsets that the caller computed.
     */
    public static int createNamesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }
}
