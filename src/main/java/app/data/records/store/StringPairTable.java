/*
 * Reads a root FlatBuffers table that holds two strings, in slots 0 and 1, straight from a byte
 * buffer.
 */
package app.data.records.store;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StringPairTable extends Table {

  public static StringPairTable getRootAsStringPairTable(ByteBuffer buffer) {
    return StringPairTable.initFromBuffer(buffer, new StringPairTable());
  }

  public static StringPairTable initFromBuffer(ByteBuffer buffer, StringPairTable instance) {
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    int position = buffer.position();
    // The int at the buffer's position is the root table's offset from that position; if position
    // 0 holds 12, the table starts at byte 12.
    return instance.init(buffer.getInt(position) + position, buffer);
  }

  public StringPairTable init(int identifier, ByteBuffer buffer) {
    bb_pos = identifier;
    bb = buffer;
    return this;
  }

  public String getFirst() {
    int offset = __offset(4);
    return offset != 0 ? __string(offset + bb_pos) : null;
  }

  public String getSecond() {
    int offset = __offset(6);
    return offset != 0 ? __string(offset + bb_pos) : null;
  }
}
