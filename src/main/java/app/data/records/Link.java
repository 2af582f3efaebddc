/*
 * Builds a two-slot FlatBuffers table that holds two plain 32-bit ints. createLink opens it with
 * startTable(2), adds slot 1 and then slot 0, and returns the offset from endTable.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Link extends Table {

    public static void addSource(FlatBufferBuilder builder, int source) {
        // A source of 0 equals the default and is left out unless the builder forces defaults.
        builder.addInt(0, source, 0);
    }

    public static void addTarget(FlatBufferBuilder builder, int target) {
        builder.addInt(1, target, 0);
    }

    public static int endLink(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createLink(FlatBufferBuilder builder,
                                 int source,
                                 int target) {
        builder.startTable(2);
        addTarget(builder, target);
        addSource(builder, source);
        return endLink(builder);
    }
}
