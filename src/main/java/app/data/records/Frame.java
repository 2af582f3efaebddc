/*
 * Builds a seven-slot FlatBuffers table with a 64-bit timestamp in slot 0 and six slots, 1 to 6,
 * written with addOffset. createFrame opens the table with startTable(7) and adds each slot.
 * endTable then returns the table's offset for use as a root or as a reference from another table.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Frame extends Table {

    public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
        // A timestamp of 0L matches the default and is not written unless the builder forces
        // defaults.
        builder.addLong(0, timestamp, 0L);
    }

    public static void addIndex(FlatBufferBuilder builder, int index) {
        builder.addOffset(1, index, 0);
    }

    public static void addWidth(FlatBufferBuilder builder, int width) {
        builder.addOffset(2, width, 0);
    }

    public static void addDepth(FlatBufferBuilder builder, int depth) {
        builder.addOffset(3, depth, 0);
    }

    public static void addHeight(FlatBufferBuilder builder, int height) {
        builder.addOffset(4, height, 0);
    }

    public static void addExtra(FlatBufferBuilder builder, int extra) {
        builder.addOffset(5, extra, 0);
    }

    public static void addFlags(FlatBufferBuilder builder, int flags) {
        builder.addOffset(6, flags, 0);
    }

    public static int endFrame(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createFrame(FlatBufferBuilder builder,
                                  long timestamp,
                                  int index,
                                  int width,
                                  int depth,
                                  int height,
                                  int extra,
                                  int flags) {
        builder.startTable(7);
        // The 8-byte timestamp goes in first so that the 4-byte values that follow need no extra
        // alignment padding around it.
        addTimestamp(builder, timestamp);
        addFlags(builder, flags);
        addExtra(builder, extra);
        addHeight(builder, height);
        addDepth(builder, depth);
        addWidth(builder, width);
        addIndex(builder, index);
        return endFrame(builder);
    }
}
