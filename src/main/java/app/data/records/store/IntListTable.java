/*
 * Writes a three-slot FlatBuffers table whose slots each hold an offset, and serializes an int
 * array as a vector that one of those slots can point to. The vector, and any other object the
 * slots refer to, must be finished before createIntListTable or startTable runs, because the
 * builder throws if an object is started while a table is open.
 */
package app.data.records.store;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class IntListTable extends Table {

  public static int createIntListTable(
          FlatBufferBuilder builder, int first, int second, int values) {
    builder.startTable(3);
    // Slots are added from last to first. A zero offset equals the default and is not written, so
    // readers see that slot as absent.
    IntListTable.addThird(builder, values);
    IntListTable.addSecond(builder, second);
    IntListTable.addFirst(builder, first);
    return IntListTable.endIntListTable(builder);
  }

  public static void addFirst(FlatBufferBuilder builder, int first) {
    builder.addOffset(0, first, 0);
  }

  public static void addSecond(FlatBufferBuilder builder, int second) {
    builder.addOffset(1, second, 0);
  }

  public static void addThird(FlatBufferBuilder builder, int values) {
    builder.addOffset(2, values, 0);
  }

  public static int endIntListTable(FlatBufferBuilder builder) {
    return builder.endTable();
  }

  public static int createValuesVector(FlatBufferBuilder builder, int[] data) {
    // Element size and alignment are both 4 bytes. An empty array still yields a valid zero-length
    // vector.
    builder.startVector(4, data.length, 4);
    // Vector elements are written back to front.
    for (int i = data.length - 1; i >= 0; i--) builder.addInt(data[i]);
    return builder.endVector();
  }
}
