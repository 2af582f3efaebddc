/*
 * Builds a nine-slot FlatBuffers table and provides a helper for int vectors. create takes its
 * arguments in a fixed order that differs from the slot order, and routes each one to its slot
 * through the add methods.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordTable extends Table {
    public static int createValuesVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        int i;
        for (i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    /**
     * Parameters map to slots as follows: fieldZero 0, fieldFive 1, fieldEight 2, fieldSeven 3,
     * fieldSix 4, fieldFour 5, fieldThree 6, fieldTwo 7, fieldOne 8.
     */
    public static int create(
        FlatBufferBuilder builder,
        int fieldZero,
        int fieldFive,
        int fieldEight,
        long fieldSeven,
        long fieldSix,
        short fieldFour,
        int fieldThree,
        int fieldTwo,
        int fieldOne) {
        builder.startTable(9);
        // The two longs are added first, then the ints, and the short last, largest to smallest,
        // which keeps alignment padding low.
        addFieldSix(builder, fieldSix);
        addFieldSeven(builder, fieldSeven);
        addFieldOne(builder, fieldOne);
        addFieldTwo(builder, fieldTwo);
        addFieldThree(builder, fieldThree);
        addFieldEight(builder, fieldEight);
        addFieldFive(builder, fieldFive);
        addFieldZero(builder, fieldZero);
        addFieldFour(builder, fieldFour);
        return end(builder);
    }

    public static void addFieldZero(FlatBufferBuilder builder, int fieldZero) {
        builder.addInt(0, fieldZero, 0);
    }

    public static void addFieldFive(FlatBufferBuilder builder, int fieldFive) {
        builder.addInt(1, fieldFive, 0);
    }

    public static void addFieldEight(FlatBufferBuilder builder, int fieldEight) {
        builder.addInt(2, fieldEight, 0);
    }

    /**
     * Each add method is named after the create parameter it receives, not after its own parameter
     * name; this one writes slot 3 as an 8-byte long.
     */
    public static void addFieldSeven(FlatBufferBuilder builder, long fieldThree) {
        builder.addLong(3, fieldThree, 0);
    }
    public static void addFieldSix(FlatBufferBuilder builder, long fieldFour) {
        builder.addLong(4, fieldFour, 0);
    }
    public static void addFieldFour(FlatBufferBuilder builder, short fieldThree) {
        // Slot 5 is the only 2-byte field; a value of 0 matches the default and is left out of the
        // buffer unless defaults are forced.
        builder.addShort(5, fieldThree, 0);
    }
    public static void addFieldThree(FlatBufferBuilder builder, int fieldSix) {
        builder.addInt(6, fieldSix, 0);
    }
    public static void addFieldTwo(FlatBufferBuilder builder, int fieldSeven) {
        builder.addInt(7, fieldSeven, 0);
    }
    public static void addFieldOne(FlatBufferBuilder builder, int fieldFive) {
        builder.addInt(8, fieldFive, 0);
    }


    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
