/*
 * Serializes a five-slot FlatBuffers table of four 64-bit longs in slots 0, 2, 3 and 4 and one
 * 16-bit short in slot 1, all stored inline with no references. createMixedLongTable opens the
 * table, adds every field and returns the table's offset, which another table can then store as a
 * reference.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final
class MixedLongTable
extends Table
{
    public static
    void addField0(
        final FlatBufferBuilder builder,
        final long start )
    {
        builder.addLong(0, start, 0);
    }

    public static
    void addField1(
        final FlatBufferBuilder builder,
        final short bb )
    {
        // Slot 1 holds a 16-bit value; 0 is the default and is omitted, and readers receive 0.
        builder.addShort(1, bb, 0);
    }

    public static
    void addField2(
        final FlatBufferBuilder builder,
        final long len )
    {
        builder.addLong(2, len, 0);
    }

    public static
    void addField3(
        final FlatBufferBuilder builder,
        final long recordId )
    {
        builder.addLong(3, recordId, 0);
    }

    public static
    void addField4(
        final FlatBufferBuilder builder,
        final long count )
    {
        builder.addLong(4, count, 0);
    }

    public static
    int endMixedLongTable(final FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static
    int createMixedLongTable(
        final FlatBufferBuilder builder,
        final long start,
        final short bb,
        final long len,
        final long recordId,
        final long count )
    {
        // The longs go in first, in descending slot order, and the short last: the four longs take
        // 32 bytes with no gaps, whereas a short written first could leave up to 6 padding bytes
        // before the next long.
        builder.startTable(5);
        addField4( builder,count    );
        addField3( builder,recordId );
        addField2( builder,len      );
        addField0( builder,start    );
        addField1( builder,bb       );
        return endMixedLongTable( builder );
    }
}
