/*
 * Builds a FlatBuffers table with eight 4-byte reference slots, plus eight identical helpers that
 * pack an int array into a vector of references. The builder refuses to start a vector while a
 * table is open, so vectors and other referenced objects must be built first. Their returned
 * offsets are then passed to create, or to the addFieldN methods between a startTable(8) and end.
 * Each addFieldN writes into whichever table the builder currently has open.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class AdLoader extends Table {
    /**
     * Elements are written last to first because the builder fills its buffer from the back: for
     * {a, b, c} it writes c, b, a, and a reader sees a, b, c. addOffset turns each element into a
     * distance to an object already in this builder. An empty array yields an empty vector, and a
     * null array throws on data.length.
     */
    public static int createIntVector1(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        // Returns the vector's offset within this builder.
        return builder.endVector();
    }

    public static void addField5(FlatBufferBuilder builder, int remainingCookies) {
        // The int is stored as a reference relative to the slot, not as a plain number. A value of
        // 0 equals the default, so slot 5 is left absent.
        builder.addOffset(5, remainingCookies, 0);
    }

    public static void addField6(FlatBufferBuilder builder, int maxPages) {
        builder.addOffset(6, maxPages, 0);
    }

    public static void addField0(FlatBufferBuilder builder, int endMs) {
        builder.addOffset(0, endMs, 0);
    }

    public static void addField7(FlatBufferBuilder builder, int maxRows) {
        builder.addOffset(7, maxRows, 0);
    }

    public static void addField2(FlatBufferBuilder builder, int durationMs) {
        builder.addOffset(2, durationMs, 0);
    }

    /**
     * Builds the same vector of references as createIntVector1, as do the other six vector
     * helpers.
     */
    public static int createIntVector2(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addField4(FlatBufferBuilder builder, int fStopDiv10) {
        builder.addOffset(4, fStopDiv10, 0);
    }

    public static void addField3(FlatBufferBuilder builder, int brightness) {
        builder.addOffset(3, brightness, 0);
    }

    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static void addField1(FlatBufferBuilder builder, int count) {
        builder.addOffset(1, count, 0);
    }

    public static int createIntVector3(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int createIntVector4(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int createIntVector5(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int createIntVector6(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int createIntVector7(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static int createIntVector8(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    /**
     * Each dataN lands in slot N-1, so data goes to slot 0 and data8 to slot 7. All eight slots
     * are 4-byte references, so adding them from slot 7 down needs no padding between them. Any
     * argument of 0 leaves its slot unset.
     */
    public static int create(FlatBufferBuilder builder, int data, int data2, int data3, int data4, int data5, int data6, int data7, int data8) {
        // startTable throws if a vector or another table is still open in this builder.
        builder.startTable(8);
        addField7(builder, data8);
        addField6(builder, data7);
        addField5(builder, data6);
        addField4(builder, data5);
        addField3(builder, data4);
        addField2(builder, data3);
        addField1(builder, data2);
        addField0(builder, data);
        // endTable writes the vtable for the slots set since startTable and returns the table's
        // offset.
        return end(builder);
    }
}
