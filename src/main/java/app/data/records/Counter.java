/*
 * Stores raw integers instead of offsets, so any int can go in directly without an object having
 * to exist in the buffer first. create sends dashboardTrackCount to slot 0, dashboardPlayCount to
 * 1, iPodBatteryHours to 2 and devType to 3. It adds them in reverse order and ends the table. A
 * value of 0 equals the default and leaves its slot absent.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * Holds four fields, all written with addInt at indices 0 to 3.
 */
public final class Counter extends Table {

    public static void addField0(FlatBufferBuilder builder, int font) {
        builder.addInt(0, font, 0);
    }

    public static void addField1(FlatBufferBuilder builder, int batteryLevel) {
        builder.addInt(1, batteryLevel, 0);
    }

    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static void addField2(FlatBufferBuilder builder, int mAh) {
        builder.addInt(2, mAh, 0);
    }

    public static void addField3(FlatBufferBuilder builder, int health) {
        builder.addInt(3, health, 0);
    }

    public static int create(FlatBufferBuilder builder, int dashboardTrackCount, int dashboardPlayCount, int iPodBatteryHours, int devType) {
        builder.startTable(4);
        addField3(builder, devType);
        addField2(builder, iPodBatteryHours);
        addField1(builder, dashboardPlayCount);
        addField0(builder, dashboardTrackCount);
        return end(builder);
    }
}
