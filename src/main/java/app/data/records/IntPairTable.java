/*
 * Writes a two-slot table whose slots each hold an offset, usually to an int vector made by
 * createIntVector0 or createIntVector1, which behave the same. Both vectors must be finished
 * before createIntPairTable calls startTable, because the builder rejects nested object writing.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final
class IntPairTable
extends Table
{
    public static
    void addField0(
        final FlatBufferBuilder builder,
        final int int1 )
    {
        builder.addOffset(0, int1, 0);
    }

    public static
    void addField1(
        final FlatBufferBuilder builder,
        final int int2 )
    {
        builder.addOffset(1, int2, 0);
    }

    public static
    int createIntVector0(
        final FlatBufferBuilder builder,
        final int[] data )
    {
        builder.startVector(4, data.length, 4);
        // The builder grows from the end of its buffer toward the front, so elements go in last to
        // first; for {5, 7} it adds 7 then 5, and a reader sees 5, 7. An empty array still yields
        // a valid zero-length vector.
        for( int i = data.length-1; i >= 0; --i )builder.addInt( data[i] );
        return builder.endVector();
    }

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
    int endIntPairTable(final FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static
    int createIntPairTable(
        final FlatBufferBuilder builder,
        final int int1,
        final int int2 )
    {
        builder.startTable(2);
        addField1( builder,int2 );
        addField0( builder,int1 );
        return endIntPairTable( builder );
    }
}
