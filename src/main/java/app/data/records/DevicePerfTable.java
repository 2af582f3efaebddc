package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class DevicePerfTable extends Table {

    public static void addField0(FlatBufferBuilder builder, byte eventType) {
        builder.addByte(0, eventType, 0);
    }

    public static void addField2(FlatBufferBuilder builder, int vmCpuTimePerThreadMsSpread10mu) {
        builder.addOffset(2, vmCpuTimePerThreadMsSpread10mu, 0);
    }

    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static void addField3(FlatBufferBuilder builder, byte turboBoost) {
        builder.addByte(3, turboBoost, 0);
    }

    public static void addField1(FlatBufferBuilder builder, byte deviceStable) {
        builder.addByte(1, deviceStable, 0);
    }

    /**
     * Parameter order matches field indices 0 to 4. In the body, the int-sized fields 4 and 2 are
     * added before the byte fields 3, 1 and 0.
     */
    public static int create(FlatBufferBuilder builder, byte eventType, byte deviceStable, int vmCpuTimePerThreadMsSpread10mu, byte turboBoost, int clientPackageVersion) {
        // There are 5 slots for fields 0 to 4.
        builder.startTable(5);
        // The two int-sized fields go in first so that the three single-byte fields pack after
        // them without padding in between.
        addField4(builder, clientPackageVersion);
        addField2(builder, vmCpuTimePerThreadMsSpread10mu);
        addField3(builder, turboBoost);
        addField1(builder, deviceStable);
        addField0(builder, eventType);
        return end(builder);
    }

    public static void addField4(FlatBufferBuilder builder, int clientPackageVersion) {
        builder.addOffset(4, clientPackageVersion, 0);
    }
}
