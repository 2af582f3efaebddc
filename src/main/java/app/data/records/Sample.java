/*
 * Writes and reads one thirteen-slot FlatBuffers table. The static add methods and createSample
 * fill it through a FlatBufferBuilder, and getRootAsSample wraps a finished buffer so the getters
 * can read it. String slots 1, 10 and 12 take offsets of strings already built in the same
 * builder, and the other slots are scalars. Each getter finds its slot through the table's vtable
 * and returns the default, 0 or null, when the slot is absent. A slot is also absent when the
 * writer passed a value equal to that default.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class Sample extends Table {

    /**
     * Allocates a new wrapper on each call; the two-argument form reuses an existing one.
     */
    public static Sample getRootAsSample(ByteBuffer _bb) {
        return getRootAsSample(_bb, new Sample());
    }

    public static Sample getRootAsSample(ByteBuffer _bb, Sample obj) {
        // Sets little-endian, the FlatBuffers byte order; this changes the order on the caller's
        // ByteBuffer itself.
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // The 4 bytes at the buffer's position hold the root table's offset relative to that
        // position. For example, position 0 and a stored value of 16 put the table at byte 16.
        return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb));
    }

    /**
     * Points this wrapper at a table start, so one object can be reused across tables without
     * allocating.
     */
    public Sample init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }

    public static void addId(FlatBufferBuilder builder, int id) {
        builder.addInt(0, id, 0);
    }

    public static void addTitle(FlatBufferBuilder builder, int titleOffset) {
        builder.addOffset(1, titleOffset, 0);
    }

    public static void addLatitude(FlatBufferBuilder builder, double latitude) {
        builder.addDouble(2, latitude, 0d);
    }

    public static void addLongitude(FlatBufferBuilder builder, double longitude) {
        builder.addDouble(3, longitude, 0d);
    }

    public static void addWeightValue(FlatBufferBuilder builder, double weightValue) {
        builder.addDouble(4, weightValue, 0d);
    }

    public static void addScale(FlatBufferBuilder builder, float scale) {
        // addFloat takes its default as a double, so the float is widened and compared against 0d.
        builder.addFloat(5, scale, 0d);
    }

    public static void addRatio(FlatBufferBuilder builder, float ratio) {
        builder.addFloat(6, ratio, 0d);
    }

    public static void addFlag(FlatBufferBuilder builder, byte flag) {
        builder.addByte(7, flag, 0);
    }

    public static void addCount(FlatBufferBuilder builder, int count) {
        builder.addInt(8, count, 0);
    }

    public static void addBias(FlatBufferBuilder builder, float bias) {
        builder.addFloat(9, bias, 0d);
    }

    public static void addName(FlatBufferBuilder builder, int nameOffset) {
        builder.addOffset(10, nameOffset, 0);
    }

    public static void addTimestamp(FlatBufferBuilder builder, long timestamp) {
        builder.addLong(11, timestamp, 0L);
    }

    public static void addLabel(FlatBufferBuilder builder, int labelOffset) {
        builder.addOffset(12, labelOffset, 0);
    }

    public static int endSample(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createSample(FlatBufferBuilder builder,
                                   int id,
                                   int titleOffset,
                                   double latitude,
                                   double longitude,
                                   double weightValue,
                                   float scale,
                                   float ratio,
                                   byte flag,
                                   int count,
                                   float bias,
                                   int nameOffset,
                                   long timestamp,
                                   int labelOffset) {
        // Values go in by width, which keeps alignment padding low: the long first, then the three
        // doubles, then the 4-byte offsets, ints and floats, and the byte last.
        builder.startTable(13);
        addTimestamp(builder, timestamp);
        addWeightValue(builder, weightValue);
        addLongitude(builder, longitude);
        addLatitude(builder, latitude);
        addLabel(builder, labelOffset);
        addName(builder, nameOffset);
        addBias(builder, bias);
        addCount(builder, count);
        addRatio(builder, ratio);
        addScale(builder, scale);
        addTitle(builder, titleOffset);
        addId(builder, id);
        addFlag(builder, flag);
        return endSample(builder);
    }

    public int getId() {
        // __offset takes the slot's vtable position, 4 plus 2 times the slot index, so slot 0
        // reads at 4 and slot 12 at 28. It returns 0 when the slot is absent.
        int o = __offset(4);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public String getTitle() {
        int o = __offset(6);
        // __string follows the stored relative offset to the string and decodes it as UTF-8.
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public double getLatitude() {
        int o = __offset(8);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0d;
    }

    public double getLongitude() {
        int o = __offset(10);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0d;
    }

    public double getWeightValue() {
        int o = __offset(12);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0d;
    }

    public float getScale() {
        int o = __offset(14);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0;
    }

    public float getRatio() {
        int o = __offset(16);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0;
    }

    public byte getFlag() {
        int o = __offset(18);
        return o != 0 ? bb.get(o + bb_pos) : 0;
    }

    public int getCount() {
        int o = __offset(20);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public float getBias() {
        int o = __offset(22);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0;
    }

    public String getName() {
        int o = __offset(24);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public long getTimestamp() {
        int o = __offset(26);
        return o != 0 ? bb.getLong(o + bb_pos) : 0;
    }

    public String getLabel() {
        int o = __offset(28);
        return o != 0 ? __string(o + bb_pos) : null;
    }
}
