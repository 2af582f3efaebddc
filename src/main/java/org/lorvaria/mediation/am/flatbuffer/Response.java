/*
 * Reads in place from the buffer: getRootAsResponse locates the root table, then data follows a
 * stored offset to the nested table.
 */
package org.lorvaria.mediation.am.flatbuffer;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** The strategy server's answer: a table whose first field is the InletResponse with the result. */
public final class Response extends Table {
  public static Response getRootAsResponse(ByteBuffer _bb) { return getRootAsResponse(_bb, new Response()); }
  /**
   * The four bytes at the buffer's position, read little-endian, give the root's distance from
   * there, so 16 at position 0 puts the table at 16. This call also sets the buffer's byte order.
   */
  public static Response getRootAsResponse(ByteBuffer _bb, Response obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public final void __init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; }
  public final Response __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public final InletResponse data() { return data(new InletResponse()); }
  /**
   * Null when the field was never written.
   */
  public final InletResponse data(InletResponse obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
}
