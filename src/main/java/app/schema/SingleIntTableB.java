/*
 * Builds the same one-slot table and int vector as SingleIntTable. MessageGroup passes its
 * StateTable offsets to createValuesVector, then calls create, and finishes the buffer with the
 * result.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class SingleIntTableB extends Table {
    public static int createValuesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        int i;
        for (i = data.length - 1; i >= 0; i--) {
            // Adding in reverse keeps the offsets in record order, because the builder writes from
            // back to front.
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
