/*
 * Builds a table whose slot 0 holds the result of createValuesVector and whose slot 1 holds an
 * extra int. The vector must be finished before create opens the table.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class PairIntTable extends Table {
    public static int createValuesVector(FlatBufferBuilder builder, int[] data) {
        // Each element is 4 bytes with 4-byte alignment.
        builder.startVector(4, data.length, 4);
        int i;
        // The builder grows from the back, so adding from last to first leaves the vector in data
        // order; an empty array gives an empty vector.
        for (i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int create(FlatBufferBuilder builder, int valuesOffset, int extraOffset) {
        builder.startTable(2);
        addExtra(builder, extraOffset);
        addValue(builder, valuesOffset);
        return end(builder);
    }

    public static void addExtra(FlatBufferBuilder builder, int extra) {
        builder.addInt(1, extra, 0);
    }

    public static void addValue(FlatBufferBuilder builder, int values) {
        builder.addInt(0, values, 0);
    }

    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }

}
