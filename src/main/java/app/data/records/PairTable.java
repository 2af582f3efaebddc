/*
 * Serializes a three-slot FlatBuffers table with a reference in slot 0 and single bytes in slots 1
 * and 2. Callers use createPairTable, or startTable(3), the add methods and endPairTable.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final
class PairTable
extends Table
{
    public static
    void addField0(
        final FlatBufferBuilder builder,
        final int probId )
    {
        // probId must be an offset already written to this builder; 0 leaves the slot unset.
        builder.addOffset(0, probId, 0);
    }

    public static
    void addField1(
        final FlatBufferBuilder builder,
        final byte startId )
    {
        builder.addByte(1, startId, 0);
    }

    public static
    void addField2(
        final FlatBufferBuilder builder,
        final byte testId )
    {
        builder.addByte(2, testId, 0);
    }

    public static
    int endPairTable(
        final FlatBufferBuilder builder )
    {
        return builder.endTable();
    }

    public static
    int createPairTable(
        final FlatBufferBuilder builder,
        final int probId,
        final byte startId,
        final byte testId )
    {
        builder.startTable(3);
        // The 4-byte reference goes first, then the two bytes, avoiding padding; slot 2 is written
        // before slot 1, which the vtable makes invisible to readers.
        addField0( builder,probId );
        addField2( builder,testId );
        addField1( builder,startId );
        return endPairTable( builder );
    }
}
