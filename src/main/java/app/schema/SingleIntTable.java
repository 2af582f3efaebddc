/*
 * Builds a one-slot FlatBuffers table: createValuesVector writes an int vector, and create stores
 * the returned offset in slot 0. The vector must come first, because a vector cannot be built
 * while a table is open.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class SingleIntTable extends Table {
    public static int createValuesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        int i;
        for (i = data.length - 1; i >= 0; i--) {
            // Adding from the last element keeps data order in the finished buffer.
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static int create(FlatBufferBuilder builder, int valuesOffset) {
        builder.startTable(1);
        addValue(builder, valuesOffset);
        return end(builder);
    }

    public static void addValue(FlatBufferBuilder builder, int values) {
        builder.addInt(0, values, 0);
    }

    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }

}
