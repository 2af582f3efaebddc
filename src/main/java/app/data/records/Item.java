/*
 * Builds a two-slot FlatBuffers table whose slots are both written with addOffset, so each value
 * is stored relative to its write position. createItem opens the table, adds slot 1 and then slot
 * 0, and returns the table's offset.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Item extends Table {

    public static void addKey(FlatBufferBuilder builder, int key) {
        builder.addOffset(0, key, 0);
    }

    public static void addValue(FlatBufferBuilder builder, int value) {
        builder.addOffset(1, value, 0);
    }

    public static int endItem(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createItem(FlatBufferBuilder builder,
                                 int key,
                                 int value) {
        builder.startTable(2);
        addValue(builder, value);
        addKey(builder, key);
        return endItem(builder);
    }
}
