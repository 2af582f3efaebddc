/*
 * Reads the root table of a finished FlatBuffers buffer and exposes its slot-3 field as a nested
 * RecordView.
 */
package app.data.records.store;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RecordRoot extends Table {

  public static RecordRoot getRootAsRecordRoot(ByteBuffer buffer) {
    return RecordRoot.initFromBuffer(buffer, new RecordRoot());
  }

  public static RecordRoot initFromBuffer(ByteBuffer buffer, RecordRoot instance) {
    // Sets little-endian order on the caller's buffer to match FlatBuffers data; the root offset
    // at the buffer's position counts from that position.
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    int position = buffer.position();
    return instance.init(buffer.getInt(position) + position, buffer);
  }

  public RecordView getRecord() {
    return getRecord(new RecordView());
  }

  public RecordRoot init(int identifier, ByteBuffer buffer) {
    bb_pos = identifier;
    bb = buffer;
    return this;
  }

  public RecordView getRecord(RecordView instance) {
    // Vtable offset 10 is slot 3; __indirect follows the stored relative offset to the nested
    // table, and an absent field gives null.
    int offset = __offset(10);
    return offset != 0 ? instance.init(__indirect(offset + bb_pos), bb) : null;
  }
}
