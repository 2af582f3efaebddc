/*
 * Builds a FlatBuffers table with 17 slots holding a mix of 8-byte longs, inline ints, references
 * and one byte, plus a helper that packs raw ints into a vector. The vector must be made before
 * the table is started. create opens the table and adds the slots from widest to narrowest, so the
 * builder inserts as little padding as it can. It then closes the table with end and returns its
 * offset.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ImageEditFragment extends Table {

    /**
     * Stores raw ints last to first, so {1, 2, 3} is written 3, 2, 1 and read back as 1, 2, 3.
     */
    public static int createIntVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static void addField7(FlatBufferBuilder builder, int field7) {
        builder.addOffset(7, field7, 0);
    }

    public static void addField9(FlatBufferBuilder builder, int field9) {
        builder.addOffset(9, field9, 0);
    }

    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static void addField14(FlatBufferBuilder builder, byte data4) {
        builder.addByte(14, data4, 0);
    }

    /**
     * Argument order differs from slot order. data to data11 fill slots 0 to 10, and data12 and
     * data13 are longs for slots 11 and 12. data14 fills slot 13, path is the byte for slot 14,
     * and pageCount and offset fill slots 15 and 16.
     */
    public static int create(FlatBufferBuilder builder, int data, int data2, int data3, int data4, int data5, int data6, int data7, int data8, int data9, int data10, int data11, long data12, long data13, int data14, byte path, int pageCount, int offset) {
        builder.startTable(17);
        // The two longs go first, so their 8-byte alignment is met before any 4-byte or 1-byte
        // value is added.
        addField12(builder, data13);
        addField11(builder, data12);
        addField16(builder, offset);
        addField15(builder, pageCount);
        addField13(builder, data14);
        addField10(builder, data11);
        addField9(builder, data10);
        addField8(builder, data9);
        addField7(builder, data8);
        addField6(builder, data7);
        addField5(builder, data6);
        addField4(builder, data5);
        addField3(builder, data4);
        addField2(builder, data3);
        addField1(builder, data2);
        addField0(builder, data);
        // The single byte is added last, after all the 4-byte slots.
        addField14(builder, path);
        return end(builder);
    }

    public static void addField13(FlatBufferBuilder builder, int width) {
        builder.addOffset(13, width, 0);
    }

    public static void addField12(FlatBufferBuilder builder, long height) {
        // Zero equals the default, so a height of 0 leaves slot 12 unset.
        builder.addLong(12, height, 0);
    }

    public static void addField1(FlatBufferBuilder builder, int y1) {
        builder.addOffset(1, y1, 0);
    }

    public static void addField0(FlatBufferBuilder builder, int x1) {
        builder.addOffset(0, x1, 0);
    }

    public static void addField2(FlatBufferBuilder builder, int z) {
        // Only slot 2 uses addInt, storing z as a plain number. The other int slots are written as
        // references into this builder.
        builder.addInt(2, z, 0);
    }

    public static void addField4(FlatBufferBuilder builder, int deltaY) {
        builder.addOffset(4, deltaY, 0);
    }

    public static void addField3(FlatBufferBuilder builder, int deltaX) {
        builder.addOffset(3, deltaX, 0);
    }

    public static void addField6(FlatBufferBuilder builder, int ratio) {
        builder.addOffset(6, ratio, 0);
    }

    public static void addField5(FlatBufferBuilder builder, int secondaryPointer) {
        builder.addOffset(5, secondaryPointer, 0);
    }

    public static void addField16(FlatBufferBuilder builder, int field16) {
        builder.addOffset(16, field16, 0);
    }

    public static void addField15(FlatBufferBuilder builder, int field15) {
        builder.addOffset(15, field15, 0);
    }

    public static void addField11(FlatBufferBuilder builder, long density) {
        builder.addLong(11, density, 0);
    }

    public static void addField10(FlatBufferBuilder builder, int wheelDelta) {
        builder.addOffset(10, wheelDelta, 0);
    }

    public static void addField8(FlatBufferBuilder builder, int handleIdx) {
        builder.addOffset(8, handleIdx, 0);
    }
}
