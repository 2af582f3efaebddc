/*
 * Builds a seven-slot FlatBuffers table that mixes addOffset slots 0 to 2, 32-bit ints in slots 4
 * and 5, a short in slot 3 and a byte in slot 6. createPoint2 opens the table, adds every slot and
 * returns the offset produced by endTable.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

@SuppressWarnings("unused")
public final class Point2 extends Table {

    public static void addX(FlatBufferBuilder builder, int x) {
        builder.addOffset(0, x, 0);
    }

    public static void addY(FlatBufferBuilder builder, int y) {
        builder.addOffset(1, y, 0);
    }

    public static void addAngle(FlatBufferBuilder builder, int angle) {
        builder.addOffset(2, angle, 0);
    }

    public static void addColor(FlatBufferBuilder builder, short color) {
        builder.addShort(3, color, 0);
    }

    public static void addZ(FlatBufferBuilder builder, int z) {
        builder.addInt(4, z, 0);
    }

    public static void addAlpha(FlatBufferBuilder builder, int alpha) {
        builder.addInt(5, alpha, 0);
    }

    public static void addFlag(FlatBufferBuilder builder, byte flag) {
        // A flag of 0 matches the default and is not written unless the builder forces defaults.
        builder.addByte(6, flag, 0);
    }

    public static int endPoint2(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createPoint2(FlatBufferBuilder builder,
                                   int x,
                                   int y,
                                   int angle,
                                   short color,
                                   int z,
                                   int alpha,
                                   byte flag) {
        builder.startTable(7);
        // All 4-byte values go in before the short, and the byte goes in last. Adding the widest
        // values first keeps the builder from padding between them to restore 4-byte alignment.
        addAlpha(builder, alpha);
        addZ(builder, z);
        addAngle(builder, angle);
        addY(builder, y);
        addX(builder, x);
        addColor(builder, color);
        addFlag(builder, flag);
        return endPoint2(builder);
    }
}
