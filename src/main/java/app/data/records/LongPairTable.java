/*
 * Serializes a three-slot FlatBuffers table holding one reference in slot 0 and two 64-bit longs
 * in slots 1 and 2. createLongVector builds a vector of raw longs whose offset can be passed as
 * intOff. It has to run before the table is started.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final
class LongPairTable
extends Table
{
    public static
    void addField0(
        final FlatBufferBuilder builder,
        final int intOff )
    {
        builder.addOffset(0, intOff, 0);
    }

    public static
    void addField1(
        final FlatBufferBuilder builder,
        final long long1 )
    {
        // A long of 0 is the default and is omitted, so readers receive 0 without it taking 8
        // bytes.
        builder.addLong(1, long1, 0);
    }

    public static
    void addField2(
        final FlatBufferBuilder builder,
        final long long2 )
    {
        builder.addLong(2, long2, 0);
    }

    public static
    int createLongVector(
        final FlatBufferBuilder builder,
        final long[] data )
    {
        // Element size and alignment are both 8, so each long starts on an 8-byte boundary; the
        // loop pushes from the end so data[0] becomes element 0.
        builder.startVector(8, data.length, 8);
        for( int i = data.length-1; i >= 0; --i )builder.addLong( data[i] );
        return builder.endVector();
    }

    public static
    int endLongPairTable(final FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static
    int createLongPairTable(
        final FlatBufferBuilder builder,
        final int intOff,
        final long long1,
        final long long2 )
    {
        builder.startTable(3);
        // The two longs go in before the 4-byte reference, so no padding falls between them;
        // putting the reference first could leave 4 padding bytes before a long.
        addField2( builder,long2 );
        addField1( builder,long1 );
        addField0( builder,intOff );
        return endLongPairTable( builder );
    }
}
