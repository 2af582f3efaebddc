/*
 * Builds a two-int FlatBuffers table by writing slot 1, then slot 0, between startTable and
 * endTable, and returns the table offset.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class PairFieldTable extends Table {
    public static void addFirst(FlatBufferBuilder builder, int params) {
        // With a default of 0, a value of 0 is left out of the buffer unless the builder forces
        // defaults, and readers then get 0.
        builder.addInt(0, params, 0);
    }

    public static void addSecond(FlatBufferBuilder builder, int count) {
        builder.addInt(1, count, 0);
    }

    public static int create(FlatBufferBuilder builder, int first, int second) {
        builder.startTable(2);
        addSecond(builder, second);
        addFirst(builder, first);
        return end(builder);
    }

    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }

}
