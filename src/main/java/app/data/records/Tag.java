/*
 * Builds a three-slot FlatBuffers table, with slots 0 and 1 written by addOffset and slot 2 as a
 * plain 32-bit int. createTag adds the slots from 2 down to 0 between startTable(3) and endTable
 * and returns the table's offset. Any value equal to its default of 0 is omitted unless the
 * builder forces defaults.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Tag extends Table {

    public static void addId(FlatBufferBuilder builder, int id) {
        builder.addOffset(0, id, 0);
    }

    public static void addName(FlatBufferBuilder builder, int name) {
        builder.addOffset(1, name, 0);
    }

    public static void addWeight(FlatBufferBuilder builder, int weight) {
        builder.addInt(2, weight, 0);
    }

    public static int endTag(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createTag(FlatBufferBuilder builder,
                                int id,
                                int name,
                                int weight) {
        builder.startTable(3);
        addWeight(builder, weight);
        addName(builder, name);
        addId(builder, id);
        return endTag(builder);
    }
}
