/*
 * Reads a FlatBuffers table that has one int field. getRootAsIntRecord switches the buffer to
 * little-endian and adds the root offset stored at the current position to find the table start.
 * value() reads vtable slot 4 and returns 0 when the field is absent.
 */
package app.tables;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class IntRecord extends Table {
  public static IntRecord getRootAsIntRecord(ByteBuffer _bb) { return getRootAsIntRecord(_bb, new IntRecord()); }
  public static IntRecord getRootAsIntRecord(ByteBuffer _bb, IntRecord obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public IntRecord __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  public int value() { int o = __offset(4); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
}
