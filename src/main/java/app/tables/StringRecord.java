/*
 * Reads a FlatBuffers table with six optional string fields. The root accessor sets little-endian
 * order and resolves the table start from the offset stored at the buffer's current position. Each
 * accessor looks up its vtable slot and returns null when that field is absent.
 */
package app.tables;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StringRecord extends Table {
  public static StringRecord getRootAsStringRecord(ByteBuffer _bb) { return getRootAsStringRecord(_bb, new StringRecord()); }
  /**
   * For example, a buffer at position 0 whose first int is 12 yields a table starting at byte 12.
   */
  public static StringRecord getRootAsStringRecord(ByteBuffer _bb, StringRecord obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public StringRecord __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

  /**
   * Slots 4 to 14 belong, in order, to name, title, subtitle, value, tag and description, so the
   * declaration order here does not match the slot order.
   */
  public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public String value() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
  public String tag() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
  public String description() { int o = __offset(14); return o != 0 ? __string(o + bb_pos) : null; }
  public String title() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public String subtitle() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
}
