/*
 * Writes a FlatBuffers table with two object offsets in slots 0 and 1 and a boolean in slot 2;
 * createFlaggedPairTable runs start, the adds and end on one builder and returns the table's
 * offset.
 */
package app.data.records.store;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class FlaggedPairTable extends Table {

  public static int createFlaggedPairTable(
          FlatBufferBuilder builder, int first, int second, boolean flag) {
    builder.startTable(3);
    FlaggedPairTable.addSecond(builder, second);
    FlaggedPairTable.addFirst(builder, first);
    FlaggedPairTable.addFlag(builder, flag);
    return FlaggedPairTable.endFlaggedPairTable(builder);
  }

  public static void addFirst(FlatBufferBuilder builder, int first) {
    builder.addOffset(0, first, 0);
  }

  public static void addSecond(FlatBufferBuilder builder, int second) {
    builder.addOffset(1, second, 0);
  }

  public static void addFlag(FlatBufferBuilder builder, boolean flag) {
    // A false flag equals the default, so the builder leaves it out and readers still get false.
    builder.addBoolean(2, flag, false);
  }

  public static int endFlaggedPairTable(FlatBufferBuilder builder) {
    return builder.endTable();
  }
}
