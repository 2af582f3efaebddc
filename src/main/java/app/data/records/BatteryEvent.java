package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class BatteryEvent extends Table {

    public static void addField2(FlatBufferBuilder builder, byte percentUntrackedDiv10) {
        builder.addByte(2, percentUntrackedDiv10, 0);
    }

    public static void addField0(FlatBufferBuilder builder, int percentApp) {
        builder.addOffset(0, percentApp, 0);
    }

    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static void addField1(FlatBufferBuilder builder, int percentSystem) {
        builder.addInt(1, percentSystem, 0);
    }

    /**
     * data goes to field 0, data2 goes to field 1 through addInt, and the byte goes to field 2.
     */
    public static int create(FlatBufferBuilder builder, int data, int data2, byte percentUntrackedDiv10) {
        // There are 3 slots for fields 0 to 2.
        builder.startTable(3);
        addField1(builder, data2);
        addField0(builder, data);
        // The byte field comes after the wider fields to limit padding. A zero byte is omitted
        // unless defaults are forced.
        addField2(builder, percentUntrackedDiv10);
        return end(builder);
    }

    /**
     * Elements are written last to first with addOffset, with 4-byte elements and 4-byte alignment.
     * Build the vector before startTable.
     */
    public static int createIntVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }
}
