/*
 * Serializes one FlatBuffers table with four slots into a FlatBufferBuilder. Slot 0 holds a 32-bit
 * int, slots 1 and 2 hold references to objects already written to the builder, and slot 3 holds
 * one byte. Callers either use createBase64Encoder, or call startTable(4) themselves, then the add
 * methods, then endBase64Encoder.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final
class Base64Encoder
extends Table
{
    public static
    void addField0(
        final FlatBufferBuilder builder,
        final int flags )
    {
        // A flags value of 0 equals the default, so it is left out of the buffer unless the
        // builder forces defaults; readers get 0 back either way.
        builder.addInt( 0, flags, 0 );
    }

    public static
    void addField1(
        final FlatBufferBuilder builder,
        final int submitButton )
    {
        // addOffset stores the value relative to this slot, so it must be an offset this builder
        // has already written; 0 leaves the slot unset.
        builder.addOffset( 1, submitButton, 0 );
    }

    public static
    void addField2(
        final FlatBufferBuilder builder,
        final int len )
    {
        builder.addOffset( 2, len, 0 );
    }

    public static
    void addField3(
        final FlatBufferBuilder builder,
        final byte b )
    {
        builder.addByte( 3, b, 0 );
    }

    public static
    int endBase64Encoder(final FlatBufferBuilder builder) {
      return builder.endTable();
    }

    public static
    int createBase64Encoder(
        final FlatBufferBuilder builder,
        final int flags,
        final int submitButton,
        final int len,
        final byte b )
    {
        // The two 4-byte references and the int go in before the single byte, so no padding falls
        // between them; readers find fields by slot through the vtable, so the order does not
        // change what they read.
        builder.startTable(4);
        addField2( builder,len          );
        addField1( builder,submitButton );
        addField0( builder,flags        );
        addField3( builder,b            );
        return endBase64Encoder( builder );
    }
}
