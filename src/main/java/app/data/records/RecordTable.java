/*
 * Writes one thirty-slot record table into a FlatBufferBuilder. Callers first build the referenced
 * objects, such as int vectors through createIntVectorN or vectors of offsets through
 * createOffsetVectorN. They then pass those offsets, with the scalar values, to createRecordTable,
 * which opens the table, fills every slot exactly once through the addFieldN helpers and returns
 * the finished table's offset. Slots 1 and 27 hold plain ints, slots 2, 3, 20 and 29 hold bytes,
 * and the other twenty-four hold offsets. A caller can also call any addFieldN alone between
 * startTable(30) and endRecordTable to fill only some slots.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final
class RecordTable
extends Table
{
    /**
     * An offset of 0 equals the default, so the slot is left out of the table rather than pointing
     * at position 0, and a reader sees the field as absent.
     */
    public static
    void addField0(
        final FlatBufferBuilder builder,
        final int recordId )
    {
        builder.addOffset(0, recordId, 0);
    }

    /**
     * Slot 1 stores its int inline rather than as an offset, so the argument is the data itself
     * and needs no earlier write.
     */
    public static
    void addField1(
        final FlatBufferBuilder builder,
        final int pair1 )
    {
        builder.addInt(1, pair1, 0);
    }

    /**
     * Byte slots are one byte wide, and a value of 0 is skipped unless the builder forces
     * defaults.
     */
    public static
    void addField2(
        final FlatBufferBuilder builder,
        final byte b1 )
    {
        builder.addByte(2, b1, 0);
    }

    public static
    void addField3(
        final FlatBufferBuilder builder,
        final byte b2 )
    {
        builder.addByte(3, b2, 0);
    }

    public static
    void addField4(
        final FlatBufferBuilder builder,
        final int pair2 )
    {
        // Like slot 0, this and the other offset slots need their target object written earlier in
        // the same builder; the builder stores the value relative to the field's own position.
        builder.addOffset(4, pair2, 0);
    }

    public static
    void addField5(
        final FlatBufferBuilder builder,
        final int pair3 )
    {
        builder.addOffset(5, pair3, 0);
    }

    public static
    void addField6(
        final FlatBufferBuilder builder,
        final int pair4 )
    {
        builder.addOffset(6, pair4, 0);
    }

    public static
    void addField7(
        final FlatBufferBuilder builder,
        final int pair5 )
    {
        builder.addOffset(7, pair5, 0);
    }

    public static
    void addField8(
        final FlatBufferBuilder builder,
        final int pair6 )
    {
        builder.addOffset(8, pair6, 0);
    }

    public static
    void addField9(
        final FlatBufferBuilder builder,
        final int pair7 )
    {
        builder.addOffset(9, pair7, 0);
    }

    public static
    void addField10(
        final FlatBufferBuilder builder,
        final int sth )
    {
        builder.addOffset(10, sth, 0);
    }

    public static
    void addField11(
        final FlatBufferBuilder builder,
        final int some )
    {
        builder.addOffset(11, some, 0);
    }

    public static
    void addField12(
        final FlatBufferBuilder builder,
        final int s )
    {
        builder.addOffset(12, s, 0);
    }

    public static
    void addField13(
        final FlatBufferBuilder builder,
        final int owin )
    {
        builder.addOffset(13, owin, 0);
    }

    public static
    void addField14(
        final FlatBufferBuilder builder,
        final int ownin )
    {
        builder.addOffset(14, ownin, 0);
    }

    public static
    void addField15(
        final FlatBufferBuilder builder,
        final int pair8 )
    {
        builder.addOffset(15, pair8, 0);
    }

    public static
    void addField16(
        final FlatBufferBuilder builder,
        final int pair9 )
    {
        builder.addOffset(16, pair9, 0);
    }

    public static
    void addField17(
        final FlatBufferBuilder builder,
        final int pair10 )
    {
        builder.addOffset(17, pair10, 0);
    }

    public static
    void addField18(
        final FlatBufferBuilder builder,
        final int firstword )
    {
        builder.addOffset(18, firstword, 0);
    }

    public static
    void addField19(
        final FlatBufferBuilder builder,
        final int firstName )
    {
        builder.addOffset(19, firstName, 0);
    }

    public static
    void addField20(
        final FlatBufferBuilder builder,
        final byte firstNumber )
    {
        // Slot 20 is the only byte field among the middle slots, and createRecordTable adds it
        // after all the four-byte fields.
        builder.addByte(20, firstNumber, 0);
    }

    public static
    void addField21(
        final FlatBufferBuilder builder,
        final int latlng )
    {
        builder.addOffset(21, latlng, 0);
    }

    public static
    void addField22(
        final FlatBufferBuilder builder,
        final int word )
    {
        builder.addOffset(22, word, 0);
    }

    public static
    void addField23(
        final FlatBufferBuilder builder,
        final int rgb1 )
    {
        builder.addOffset(23, rgb1, 0);
    }

    public static
    void addField24(
        final FlatBufferBuilder builder,
        final int rgb2 )
    {
        builder.addOffset(24, rgb2, 0);
    }

    public static
    void addField25(
        final FlatBufferBuilder builder,
        final int pixelOffsets )
    {
        builder.addOffset(25, pixelOffsets, 0);
    }

    public static
    void addField26(
        final FlatBufferBuilder builder,
        final int uriOffsets )
    {
        builder.addOffset(26, uriOffsets, 0);
    }

    public static
    void addField27(
        final FlatBufferBuilder builder,
        final int thirdInt )
    {
        // Slot 27, like slot 1, keeps its int inline.
        builder.addInt(27, thirdInt, 0);
    }

    public static
    void addField28(
        final FlatBufferBuilder builder,
        final int fourthInt )
    {
        builder.addOffset(28, fourthInt, 0);
    }

    public static
    void addField29(
        final FlatBufferBuilder builder,
        final byte bb3 )
    {
        // Slot 29 is the last index that startTable(30) reserves, so no slot beyond it fits this
        // table.
        builder.addByte(29, bb3, 0);
    }

    public static
    int createIntVector0(
        final FlatBufferBuilder builder,
        final int[] data )
    {
        builder.startVector(4, data.length, 4);
        // Elements go in last to first because the builder writes toward the front of its buffer.
        // For {3, 8, 9} it adds 9, 8, 3, and endVector prefixes the length 3, so a reader gets 3,
        // 8, 9 in order. startVector first aligns the space for the 4-byte length and elements.
        for( int i = data.length-1; i >= 0; --i )builder.addInt( data[i] );
        return builder.endVector();
    }

    /**
     * createIntVector1 through createIntVector10 repeat createIntVector0 exactly, and each returns
     * the vector's offset for passing to an offset slot.
     */
    public static
    int createIntVector1(
        final FlatBufferBuilder builder,
        final int[] data )
    {
        builder.startVector(4, data.length, 4);
        for( int i = data.length-1; i >= 0; --i )builder.addInt( data[i] );
        return builder.endVector();
    }

    public static
    int createIntVector2(
        final FlatBufferBuilder builder,
        final int[] data )
    {
        builder.startVector(4, data.length, 4);
        for( int i = data.length-1; i >= 0; --i )builder.addInt( data[i] );
        return builder.endVector();
    }

    public static
    int createIntVector3(
        final FlatBufferBuilder builder,
        final int[] data )
    {
        builder.startVector(4, data.length, 4);
        for( int i = data.length-1; i >= 0; --i )builder.addInt( data[i] );
        return builder.endVector();
    }

    public static
    int createIntVector4(
        final FlatBufferBuilder builder,
        final int[] data )
    {
        builder.startVector(4, data.length, 4);
        for( int i = data.length-1; i >= 0; --i )builder.addInt( data[i] );
        return builder.endVector();
    }

    public static
    int createIntVector5(
        final FlatBufferBuilder builder,
        final int[] data )
    {
        builder.startVector(4, data.length, 4);
        for( int i = data.length-1; i >= 0; --i )builder.addInt( data[i] );
        return builder.endVector();
    }

    public static
    int createIntVector6(
        final FlatBufferBuilder builder,
        final int[] data )
    {
        builder.startVector(4, data.length, 4);
        for( int i = data.length-1; i >= 0; --i )builder.addInt( data[i] );
        return builder.endVector();
    }

    public static
    int createIntVector7(
        final FlatBufferBuilder builder,
        final int[] data )
    {
        builder.startVector(4, data.length, 4);
        for( int i = data.length-1; i >= 0; --i )builder.addInt( data[i] );
        return builder.endVector();
    }

    public static
    int createIntVector8(
        final FlatBufferBuilder builder,
        final int[] data )
    {
        builder.startVector(4, data.length, 4);
        for( int i = data.length-1; i >= 0; --i )builder.addInt( data[i] );
        return builder.endVector();
    }

    public static
    int createIntVector9(
        final FlatBufferBuilder builder,
        final int[] data )
    {
        builder.startVector(4, data.length, 4);
        for( int i = data.length-1; i >= 0; --i )builder.addInt( data[i] );
        return builder.endVector();
    }

    public static
    int createIntVector10(
        final FlatBufferBuilder builder,
        final int[] data )
    {
        builder.startVector(4, data.length, 4);
        for( int i = data.length-1; i >= 0; --i )builder.addInt( data[i] );
        return builder.endVector();
    }

    public static
    int createOffsetVector0(
        final FlatBufferBuilder builder,
        final int[] data )
    {
        builder.startVector(4, data.length, 4);
        // addOffset turns each absolute offset in data into one relative to where that element
        // lands, so every element must refer to an object finished earlier in this builder.
        for( int i = data.length-1; i >= 0; --i )builder.addOffset( data[i] );
        return builder.endVector();
    }

    /**
     * createOffsetVector1 and createOffsetVector2 repeat createOffsetVector0.
     */
    public static
    int createOffsetVector1(
        final FlatBufferBuilder builder,
        final int[] data )
    {
        builder.startVector(4, data.length, 4);
        for( int i = data.length-1; i >= 0; --i )builder.addOffset( data[i] );
        return builder.endVector();
    }

    public static
    int createOffsetVector2(
        final FlatBufferBuilder builder,
        final int[] data )
    {
        builder.startVector(4, data.length, 4);
        for( int i = data.length-1; i >= 0; --i )builder.addOffset( data[i] );
        return builder.endVector();
    }

    public static
    int endRecordTable(
        final FlatBufferBuilder builder )
    {
        // endTable writes the vtable for the fields added since startTable and returns the table's
        // offset, so it must follow a startTable on the same builder.
        return builder.endTable();
    }

    public static
    int createRecordTable(
        final FlatBufferBuilder builder,
        final int recordId,
        final int pair1,
        final byte b1,
        final byte b2,
        final int pair2,
        final int pair3,
        final int pair4,
        final int pair5,
        final int pair6,
        final int pair7,
        final int sth,
        final int some,
        final int s,
        final int owin,
        final int ownin,
        final int pair8,
        final int pair9,
        final int pair10,
        final int firstword,
        final int firstName,
        final byte firstNumber,
        final int latlng,
        final int word,
        final int rgb1,
        final int rgb2,
        final int pixelOffsets,
        final int uriOffsets,
        final int thirdInt,
        final int fourthInt,
        final byte bb3 )
    {
        // startTable(30) must come after every referenced object is built, because the builder
        // refuses to start a vector or another table while this one is open.
        builder.startTable(30);

        // The twenty-six four-byte fields go first, from highest slot to lowest, then the four
        // byte fields, so the builder pads little between values. Readers find fields through the
        // vtable, so the order of values in the buffer does not change how they are read.
        addField28( builder, fourthInt   );
        addField27( builder, thirdInt    );
        addField26( builder, uriOffsets  );
        addField25( builder, pixelOffsets);
        addField24( builder, rgb2        );
        addField23( builder, rgb1        );
        addField22( builder, word        );
        addField21( builder, latlng      );
        addField19( builder, firstName   );
        addField18( builder, firstword   );
        addField17( builder, pair10      );
        addField16( builder, pair9       );
        addField15( builder, pair8       );
        addField14( builder, ownin       );
        addField13( builder, owin        );
        addField12( builder, s           );
        addField11( builder, some        );
        addField10( builder, sth         );
        addField9 ( builder, pair7       );
        addField8 ( builder, pair6       );
        addField7 ( builder, pair5       );
        addField6 ( builder, pair4       );
        addField5 ( builder, pair3       );
        addField4 ( builder, pair2       );
        addField1 ( builder, pair1       );
        addField0 ( builder, recordId    );
        // Byte fields come last, because a one-byte value followed by a four-byte one would need
        // up to three padding bytes to realign.
        addField29( builder, bb3         );
        addField20( builder, firstNumber );
        addField3 ( builder, b2          );
        addField2 ( builder, b1          );

        // The returned offset can be passed to finish on the builder or stored in another table's
        // offset slot.
        return endRecordTable( builder );
    }
}
