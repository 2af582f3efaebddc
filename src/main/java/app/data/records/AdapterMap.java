/*
 * Writes a two-slot table holding a float in slot 0 and an offset in slot 1. A helper packs a
 * short array into a vector of 2-byte elements with 2-byte alignment, filled last to first. create
 * returns the finished table's offset.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class AdapterMap extends Table {
    public static int create(FlatBufferBuilder builder, float proportionalDim, int dimension) {
        builder.startTable(2);
        addField1(builder, dimension);
        addField0(builder, proportionalDim);
        return end(builder);
    }

    public static void addField0(FlatBufferBuilder builder, float sizeProportion) {
        // The float is widened to double for the comparison with 0.0, so only an exact zero is
        // omitted.
        builder.addFloat(0, sizeProportion, 0.0);
    }

    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static void addField1(FlatBufferBuilder builder, int pos0) {
        builder.addOffset(1, pos0, 0);
    }

    public static int createShortVector(FlatBufferBuilder builder, short[] data) {
        builder.startVector(2, data.length, 2);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addShort(data[i]);
        }
        return builder.endVector();
    }
}
