/*
 * Serializes one 47-slot FlatBuffers record table, either in a single createRecordBuilder call or
 * through startTable(47), individual add calls and endRecordBuilder. It also builds the int and
 * short vectors that its offset slots may point to. Each add method writes one slot: longs, a few
 * ints, shorts and booleans are stored inline, and the remaining int parameters are stored as
 * offsets to objects already in the buffer. Those vectors, strings and nested tables must
 * therefore be created before the table is started. Any value equal to its default (0, 0L or
 * false) is skipped, and readers get the default back.
 */
package app.data.records.store;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class RecordBuilder extends Table {

  public static int createRecordBuilder(
      FlatBufferBuilder builder,
      int index,
      int id,
      long uid,
      short level,
      int name,
      int key,
      int path,
      int color,
      int kind,
      long parent,
      long serial,
      int width,
      int margin,
      int count,
      int label,
      int radius,
      int depth,
      int size,
      long bias,
      int group,
      short weight,
      int mode,
      int target,
      int slot,
      boolean frozen,
      boolean active,
      boolean shadow,
      boolean enabled,
      boolean visible,
      boolean hidden,
      int span,
      int height,
      int range,
      int caption,
      int border,
      int shift,
      int pivot,
      long stamp,
      long created,
      int cutout,
      int length,
      short order,
      int total,
      int offset,
      short ratio,
      int extent,
      boolean bookmark) {
    // The count must cover slot indices 0 through 46, because addBookmark writes slot 46.
    builder.startTable(47);
    // Values go in by size: 8-byte longs first, then 4-byte ints and offsets, then 2-byte shorts,
    // then 1-byte booleans. This keeps every value aligned with little padding. The order of the
    // add calls never changes which slot a value is read from.
    RecordBuilder.addCreated(builder, created);
    RecordBuilder.addStamp(builder, stamp);
    RecordBuilder.addBias(builder, bias);
    RecordBuilder.addSerial(builder, serial);
    RecordBuilder.addParent(builder, parent);
    RecordBuilder.addUid(builder, uid);
    // Each offset is stored relative to the position where it is written. It must come from an
    // object already finished in this same builder.
    RecordBuilder.addExtent(builder, extent);
    RecordBuilder.addOffset(builder, offset);
    RecordBuilder.addTotal(builder, total);
    RecordBuilder.addLength(builder, length);
    RecordBuilder.addCutout(builder, cutout);
    RecordBuilder.addPivot(builder, pivot);
    RecordBuilder.addShift(builder, shift);
    RecordBuilder.addBorder(builder, border);
    RecordBuilder.addCaption(builder, caption);
    RecordBuilder.addRange(builder, range);
    RecordBuilder.addHeight(builder, height);
    RecordBuilder.addSpan(builder, span);
    RecordBuilder.addSlot(builder, slot);
    RecordBuilder.addTarget(builder, target);
    RecordBuilder.addMode(builder, mode);
    RecordBuilder.addGroup(builder, group);
    RecordBuilder.addSize(builder, size);
    RecordBuilder.addDepth(builder, depth);
    RecordBuilder.addRadius(builder, radius);
    RecordBuilder.addLabel(builder, label);
    RecordBuilder.addCount(builder, count);
    RecordBuilder.addMargin(builder, margin);
    RecordBuilder.addWidth(builder, width);
    RecordBuilder.addKind(builder, kind);
    RecordBuilder.addColor(builder, color);
    RecordBuilder.addPath(builder, path);
    RecordBuilder.addKey(builder, key);
    RecordBuilder.addName(builder, name);
    RecordBuilder.addId(builder, id);
    RecordBuilder.addIndex(builder, index);
    // The four short slots follow all 4-byte fields, so they need at most 2-byte alignment.
    RecordBuilder.addRatio(builder, ratio);
    RecordBuilder.addOrder(builder, order);
    RecordBuilder.addWeight(builder, weight);
    RecordBuilder.addLevel(builder, level);
    // The booleans come last because they are single bytes and need no alignment.
    RecordBuilder.addBookmark(builder, bookmark);
    RecordBuilder.addHidden(builder, hidden);
    RecordBuilder.addVisible(builder, visible);
    RecordBuilder.addEnabled(builder, enabled);
    RecordBuilder.addShadow(builder, shadow);
    RecordBuilder.addActive(builder, active);
    RecordBuilder.addFrozen(builder, frozen);
    // Returns the finished table's offset, which can be passed to finish or stored in another
    // table's offset slot.
    return RecordBuilder.endRecordBuilder(builder);
  }

  public static void addIndex(FlatBufferBuilder builder, int index) {
    // Slot 0 holds an offset. Passing 0 leaves the slot out, so it reads back as absent rather
    // than pointing at position 0.
    builder.addOffset(0, index, 0);
  }

  public static void addId(FlatBufferBuilder builder, int id) {
    builder.addOffset(1, id, 0);
  }

  public static void addUid(FlatBufferBuilder builder, long uid) {
    // Stored inline as 8 bytes. A uid of 0L matches the default, so nothing is written, and the
    // reader still gets 0.
    builder.addLong(2, uid, 0L);
  }

  public static void addLevel(FlatBufferBuilder builder, short level) {
    // Stored inline as 2 bytes, and 0 is omitted.
    builder.addShort(3, level, 0);
  }

  public static void addName(FlatBufferBuilder builder, int name) {
    builder.addOffset(4, name, 0);
  }

  public static void addKey(FlatBufferBuilder builder, int key) {
    builder.addOffset(5, key, 0);
  }

  public static void addPath(FlatBufferBuilder builder, int path) {
    builder.addOffset(6, path, 0);
  }

  public static void addColor(FlatBufferBuilder builder, int color) {
    // Unlike most int parameters here, color is an inline 32-bit scalar rather than an offset. Any
    // int value is stored as given except 0, which is omitted.
    builder.addInt(7, color, 0);
  }

  public static void addKind(FlatBufferBuilder builder, int kind) {
    // An offset slot: kind must be the offset of an object created earlier, or 0 to leave it
    // absent.
    builder.addOffset(8, kind, 0);
  }

  public static void addParent(FlatBufferBuilder builder, long parent) {
    builder.addLong(9, parent, 0L);
  }

  public static void addSerial(FlatBufferBuilder builder, long serial) {
    builder.addLong(10, serial, 0L);
  }

  public static void addWidth(FlatBufferBuilder builder, int width) {
    builder.addOffset(11, width, 0);
  }

  public static void addMargin(FlatBufferBuilder builder, int margin) {
    builder.addOffset(12, margin, 0);
  }

  public static void addCount(FlatBufferBuilder builder, int count) {
    builder.addOffset(13, count, 0);
  }

  public static void addLabel(FlatBufferBuilder builder, int label) {
    builder.addOffset(14, label, 0);
  }

  public static void addRadius(FlatBufferBuilder builder, int radius) {
    // An inline 32-bit scalar like color, not an offset.
    builder.addInt(15, radius, 0);
  }

  public static void addDepth(FlatBufferBuilder builder, int depth) {
    builder.addOffset(16, depth, 0);
  }

  public static void addSize(FlatBufferBuilder builder, int size) {
    builder.addOffset(17, size, 0);
  }

  public static void addBias(FlatBufferBuilder builder, long bias) {
    builder.addLong(18, bias, 0L);
  }

  public static void addGroup(FlatBufferBuilder builder, int group) {
    builder.addOffset(19, group, 0);
  }

  public static void addWeight(FlatBufferBuilder builder, short weight) {
    builder.addShort(20, weight, 0);
  }

  public static void addMode(FlatBufferBuilder builder, int mode) {
    builder.addOffset(21, mode, 0);
  }

  public static void addTarget(FlatBufferBuilder builder, int target) {
    builder.addOffset(22, target, 0);
  }

  public static void addSlot(FlatBufferBuilder builder, int slot) {
    builder.addOffset(23, slot, 0);
  }

  public static void addFrozen(FlatBufferBuilder builder, boolean frozen) {
    // A true value takes one byte in the table. A false value writes nothing and reads back as
    // false.
    builder.addBoolean(24, frozen, false);
  }

  public static void addActive(FlatBufferBuilder builder, boolean active) {
    builder.addBoolean(25, active, false);
  }

  public static void addShadow(FlatBufferBuilder builder, boolean shadow) {
    builder.addBoolean(26, shadow, false);
  }

  public static void addEnabled(FlatBufferBuilder builder, boolean enabled) {
    builder.addBoolean(27, enabled, false);
  }

  public static void addVisible(FlatBufferBuilder builder, boolean visible) {
    builder.addBoolean(28, visible, false);
  }

  public static void addHidden(FlatBufferBuilder builder, boolean hidden) {
    builder.addBoolean(29, hidden, false);
  }

  public static void addSpan(FlatBufferBuilder builder, int span) {
    // An inline 32-bit scalar, while the neighbouring height and range slots hold offsets.
    builder.addInt(30, span, 0);
  }

  public static void addHeight(FlatBufferBuilder builder, int height) {
    builder.addOffset(31, height, 0);
  }

  public static void addRange(FlatBufferBuilder builder, int range) {
    builder.addOffset(32, range, 0);
  }

  public static void addCaption(FlatBufferBuilder builder, int caption) {
    builder.addOffset(33, caption, 0);
  }

  public static void addBorder(FlatBufferBuilder builder, int border) {
    builder.addOffset(34, border, 0);
  }

  public static void addShift(FlatBufferBuilder builder, int shift) {
    builder.addOffset(35, shift, 0);
  }

  public static void addPivot(FlatBufferBuilder builder, int pivot) {
    builder.addOffset(36, pivot, 0);
  }

  public static void addStamp(FlatBufferBuilder builder, long stamp) {
    builder.addLong(37, stamp, 0L);
  }

  public static void addCreated(FlatBufferBuilder builder, long created) {
    builder.addLong(38, created, 0L);
  }

  public static void addCutout(FlatBufferBuilder builder, int cutout) {
    builder.addOffset(39, cutout, 0);
  }

  public static void addLength(FlatBufferBuilder builder, int length) {
    builder.addOffset(40, length, 0);
  }

  public static void addOrder(FlatBufferBuilder builder, short order) {
    builder.addShort(41, order, 0);
  }

  public static void addTotal(FlatBufferBuilder builder, int total) {
    builder.addOffset(42, total, 0);
  }

  /**
   * This static method is separate from the FlatBufferBuilder.addOffset it calls. It writes slot
   * 43, and a value of 0 is omitted.
   */
  public static void addOffset(FlatBufferBuilder builder, int offset) {
    builder.addOffset(43, offset, 0);
  }

  public static void addRatio(FlatBufferBuilder builder, short ratio) {
    builder.addShort(44, ratio, 0);
  }

  public static void addExtent(FlatBufferBuilder builder, int extent) {
    builder.addOffset(45, extent, 0);
  }

  public static void addBookmark(FlatBufferBuilder builder, boolean bookmark) {
    // Slot 46 is the highest index, which is why startTable(47) is required.
    builder.addBoolean(46, bookmark, false);
  }

  public static int endRecordBuilder(FlatBufferBuilder builder) {
    // Writes the vtable for the slots set since startTable, reusing an identical earlier vtable
    // when one exists, and returns the table's offset.
    return builder.endTable();
  }

  public static int createLinkVector(FlatBufferBuilder builder, int[] data) {
    // Elements are written from last to first because the builder fills its buffer downward. For
    // {7, 8, 9}, 9 is written first, and the vector reads back as 7, 8, 9.
    builder.startVector(4, data.length, 4);
    // Vector elements are written back to front.
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }

  public static int createTagVector(FlatBufferBuilder builder, int[] data) {
    // Uses the same 4-byte layout and reverse loop as createLinkVector, so element order is
    // preserved.
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }

  public static int createCodeVector(FlatBufferBuilder builder, short[] data) {
    // Shorts use a 2-byte element size and alignment. The reverse loop writes 3 first for {1, 2,
    // 3}, so the vector reads back as 1, 2, 3.
    builder.startVector(2, data.length, 2);
    for (int i = data.length - 1; i >= 0; i--) builder.addShort(data[i]);
    return builder.endVector();
  }

  public static int createIndexVector(FlatBufferBuilder builder, int[] data) {
    // A 4-byte int vector built the same way. Its returned offset belongs in an offset slot, not
    // an inline int slot.
    builder.startVector(4, data.length, 4);
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
}
