/*
 * Writes a two-slot FlatBuffers table of object offsets, first in slot 0 and second in slot 1, in
 * one start-add-end sequence that returns the finished table's offset.
 */
package app.data.records.store;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class IdPairTable extends Table {

  public static int createIdPairTable(FlatBufferBuilder builder, int first, int second) {
    builder.startTable(2);
    IdPairTable.addSecond(builder, second);
    IdPairTable.addFirst(builder, first);
    return IdPairTable.endIdPairTable(builder);
  }

  public static void addFirst(FlatBufferBuilder builder, int first) {
    // An offset of 0 matches the default and is left out of the table.
    builder.addOffset(0, first, 0);
  }

  public static void addSecond(FlatBufferBuilder builder, int second) {
    builder.addOffset(1, second, 0);
  }

  public static int endIdPairTable(FlatBufferBuilder builder) {
    return builder.endTable();
  }
}
