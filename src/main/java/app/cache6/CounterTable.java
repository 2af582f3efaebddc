/*
 * Writes a FlatBuffers table of two slots, the name offset in slot 0 and the value in slot 1, and
 * returns the table's offset.
 */
package app.cache6;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class CounterTable extends Table {
    public static int createCounterTable(FlatBufferBuilder builder, int nameOffset, int value) {
        builder.startTable(2);
        // With a default of 0, the library leaves out a value equal to 0 instead of writing it.
        builder.addOffset(1, value, 0);
        builder.addOffset(0, nameOffset, 0);
        return builder.endTable();
    }
}
