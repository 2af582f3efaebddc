/*
 * Writes a three-slot table with offsets in slots 0 and 1 and a byte in slot 2. create puts data
 * in slot 0 and data2 in slot 1. It adds the one-byte slot last, after the wider values, which
 * keeps alignment padding down, then returns the table offset.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class AnimConfig extends Table {
    public static void addField2(FlatBufferBuilder builder, byte align) {
        builder.addByte(2, align, 0);
    }

    public static void addField0(FlatBufferBuilder builder, int animateSpeedMs) {
        builder.addOffset(0, animateSpeedMs, 0);
    }

    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static void addField1(FlatBufferBuilder builder, int animateShowTimeMs) {
        builder.addOffset(1, animateShowTimeMs, 0);
    }

    public static int create(FlatBufferBuilder builder, int data, int data2, byte align) {
        builder.startTable(3);
        addField1(builder, data2);
        addField0(builder, data);
        addField2(builder, align);
        return end(builder);
    }
}
