/*
 * Writes one six-slot table into a FlatBufferBuilder. createBaseTemplateAdapter opens the table,
 * fills each slot through the addFieldN helpers, closes it and returns the table's offset. Slots
 * 0, 1, 3 and 5 take offsets to objects already written in the same builder, slot 4 takes a plain
 * int and slot 2 a byte. createIntVector builds one such object, and it must run before the table
 * is started, because the builder rejects writing a vector while a table is open.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final
class BaseTemplateAdapter
extends Table
{
    public static
    void addField0(
        final FlatBufferBuilder builder,
        final int varTypes )
    {
        // Each add call stores nothing when the value equals its default of 0, unless the builder
        // forces defaults, so a zero offset leaves the slot absent.
        builder.addOffset(0, varTypes, 0);
    }

    public static
    void addField1(
        final FlatBufferBuilder builder,
        final int varNames )
    {
        builder.addOffset(1, varNames, 0);
    }

    public static
    void addField2(
        final FlatBufferBuilder builder,
        final byte optional )
    {
        builder.addByte(2, optional, 0);
    }

    public static
    void addField3(
        final FlatBufferBuilder builder,
        final int baseId )
    {
        builder.addOffset(3, baseId, 0);
    }

    public static
    void addField4(
        final FlatBufferBuilder builder,
        final int varSizes )
    {
        builder.addInt(4, varSizes, 0);
    }

    public static
    void addField5(
        final FlatBufferBuilder builder,
        final int adversarialCount )
    {
        builder.addOffset(5, adversarialCount, 0);
    }

    public static
    int endBaseTemplateAdapter(final FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static
    int createIntVector(
        final FlatBufferBuilder builder,
        final int[] data )
    {
        builder.startVector(4, data.length, 4);
        for( int i = data.length-1; i >= 0; --i )builder.addInt( data[i] );
        return builder.endVector();
    }

    public static
    int createBaseTemplateAdapter(
        final FlatBufferBuilder builder,
        final int varTypes,
        final int varNames,
        final byte optional,
        final int baseId,
        final int varSizes,
        final int adversarialCount )
    {
        builder.startTable(6);
        addField5( builder,adversarialCount );
        addField4( builder,varSizes         );
        addField3( builder,baseId           );
        addField1( builder,varNames         );
        addField0( builder,varTypes         );
        addField2( builder,optional         );
        return endBaseTemplateAdapter( builder );
    }
}
