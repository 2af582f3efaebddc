/*
 * Reads a FlatBuffers table lazily: each getter looks up its slot in the vtable and, when the slot
 * is present, decodes a string, short or long at that spot in the shared buffer, and otherwise
 * returns null or 0. An instance holds only the buffer and position set by init, so one instance
 * can be pointed at another table by calling init again.
 */
package app.data.records.store;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;

public final class RecordView extends Table {

  /**
   * init must run before any getter; RecordRoot.getRecord calls it with the nested table's
   * absolute position.
   */
  public RecordView init(int identifier, ByteBuffer buffer) {
    bb_pos = identifier;
    bb = buffer;
    return this;
  }

  public String getLabel() {
    // Vtable offsets map to slots as (offset - 4) / 2, so 6 is slot 1; the getters are not in slot
    // order, and getKey reads slot 0. Each call decodes a fresh String.
    int offset = __offset(6);
    return offset != 0 ? __string(offset + bb_pos) : null;
  }

  public String getCaption() {
    int offset = __offset(28);
    return offset != 0 ? __string(offset + bb_pos) : null;
  }

  public String getSuffix() {
    int offset = __offset(32);
    return offset != 0 ? __string(offset + bb_pos) : null;
  }

  public String getTag() {
    int offset = __offset(8);
    return offset != 0 ? __string(offset + bb_pos) : null;
  }

  public String getNote() {
    int offset = __offset(14);
    return offset != 0 ? __string(offset + bb_pos) : null;
  }

  public String getTheme() {
    int offset = __offset(36);
    return offset != 0 ? __string(offset + bb_pos) : null;
  }

  public String getTarget() {
    int offset = __offset(22);
    return offset != 0 ? __string(offset + bb_pos) : null;
  }

  public String getScope() {
    int offset = __offset(30);
    return offset != 0 ? __string(offset + bb_pos) : null;
  }

  public short getLevel() {
    int offset = __offset(16);
    // A missing short and a stored 0 both read as 0, so this getter cannot tell the two cases
    // apart.
    return offset != 0 ? bb.getShort(offset + bb_pos) : 0;
  }

  public String getRegion() {
    int offset = __offset(26);
    return offset != 0 ? __string(offset + bb_pos) : null;
  }

  public String getAlias() {
    int offset = __offset(34);
    return offset != 0 ? __string(offset + bb_pos) : null;
  }

  public String getKey() {
    int offset = __offset(4);
    return offset != 0 ? __string(offset + bb_pos) : null;
  }

  public short getRank() {
    int offset = __offset(18);
    return offset != 0 ? bb.getShort(offset + bb_pos) : 0;
  }

  public String getOwner() {
    int offset = __offset(24);
    return offset != 0 ? __string(offset + bb_pos) : null;
  }

  public String getHint() {
    int offset = __offset(38);
    return offset != 0 ? __string(offset + bb_pos) : null;
  }

  public String getExtra() {
    int offset = __offset(40);
    return offset != 0 ? __string(offset + bb_pos) : null;
  }

  public long getStamp() {
    int offset = __offset(10);
    // Slot 3 holds an 8-byte long, read in the buffer's little-endian order.
    return offset != 0 ? bb.getLong(offset + bb_pos) : 0L;
  }

  public String getSource() {
    int offset = __offset(20);
    return offset != 0 ? __string(offset + bb_pos) : null;
  }

  public short getKind() {
    int offset = __offset(12);
    return offset != 0 ? bb.getShort(offset + bb_pos) : 0;
  }
}
