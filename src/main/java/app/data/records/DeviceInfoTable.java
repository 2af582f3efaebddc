/*
 * Assembles a FlatBuffers table of 29 slots, most of them 4-byte references, with one-byte values
 * in slots 14 to 17 and 23. The three vector helpers must run before the table opens: two store
 * raw ints and one stores references. create opens the table, fills every slot through the
 * addFieldN methods, and closes it with end, returning the table's offset. Each addFieldN writes
 * into whichever table the builder has open, so they can also be called between a manual
 * startTable(29) and end.
 */
package app.data.records;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class DeviceInfoTable extends Table {

    /**
     * Unlike createIntVector2, this vector and createIntVector3 write elements with addInt rather
     * than addOffset. Both run last to first, with 4-byte elements and 4-byte alignment.
     */
    public static int createIntVector1(FlatBufferBuilder builder, int[] data) {
        // Raw ints need no other object in the builder, and an empty array gives an empty vector.
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static void addField25(FlatBufferBuilder builder, int screenWidth) {
        // As with every int slot here, the value is stored as a reference relative to the slot
        // rather than as a number. A value of 0 leaves the slot absent.
        builder.addOffset(25, screenWidth, 0);
    }

    public static void addField24(FlatBufferBuilder builder, int screenHeight) {
        builder.addOffset(24, screenHeight, 0);
    }

    public static void addField5(FlatBufferBuilder builder, int dataDirectory) {
        builder.addOffset(5, dataDirectory, 0);
    }

    public static void addField26(FlatBufferBuilder builder, int screenMetricsDensity) {
        builder.addOffset(26, screenMetricsDensity, 0);
    }

    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    /**
     * Elements go in last to first with addOffset, so each one must be an offset already returned
     * by this builder. For {p, q} it writes q and then p, and readers see p, q.
     */
    public static int createIntVector2(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }

    public static void addField13(FlatBufferBuilder builder, int wheelDelta) {
        builder.addOffset(13, wheelDelta, 0);
    }

    public static void addField15(FlatBufferBuilder builder, byte stateTransitionCounter) {
        // addByte stores the byte inline. A value of 0 equals the default and is not written.
        builder.addByte(15, stateTransitionCounter, 0);
    }

    public static int createIntVector3(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addInt(data[i]);
        }
        return builder.endVector();
    }

    public static void addField23(FlatBufferBuilder builder, byte maxMarkdowns) {
        builder.addByte(23, maxMarkdowns, 0);
    }

    public static void addField7(FlatBufferBuilder builder, int nextHandleId) {
        builder.addOffset(7, nextHandleId, 0);
    }

    public static void addField2(FlatBufferBuilder builder, int applicationScript) {
        builder.addOffset(2, applicationScript, 0);
    }

    public static void addField4(FlatBufferBuilder builder, int dalvikHeapAlloc) {
        builder.addOffset(4, dalvikHeapAlloc, 0);
    }

    public static void addField1(FlatBufferBuilder builder, int baseMs) {
        builder.addOffset(1, baseMs, 0);
    }

    public static void addField3(FlatBufferBuilder builder, int deviceInfo) {
        builder.addOffset(3, deviceInfo, 0);
    }

    public static void addField28(FlatBufferBuilder builder, int cellularNetType) {
        builder.addOffset(28, cellularNetType, 0);
    }

    public static void addField6(FlatBufferBuilder builder, int applicationInfo) {
        builder.addOffset(6, applicationInfo, 0);
    }

    public static void addField27(FlatBufferBuilder builder, int wifiNetType) {
        builder.addOffset(27, wifiNetType, 0);
    }

    public static void addField21(FlatBufferBuilder builder, int carrierName) {
        builder.addOffset(21, carrierName, 0);
    }

    public static void addField22(FlatBufferBuilder builder, int englishCountryName) {
        builder.addOffset(22, englishCountryName, 0);
    }

    public static void addField17(FlatBufferBuilder builder, byte rolloverFlags) {
        builder.addByte(17, rolloverFlags, 0);
    }

    public static void addField8(FlatBufferBuilder builder, int permissions) {
        builder.addOffset(8, permissions, 0);
    }

    public static void addField10(FlatBufferBuilder builder, int webViewUserAgent) {
        builder.addOffset(10, webViewUserAgent, 0);
    }

    public static void addField9(FlatBufferBuilder builder, int restrictions) {
        builder.addOffset(9, restrictions, 0);
    }

    public static void addField11(FlatBufferBuilder builder, int keyboardLocale) {
        builder.addOffset(11, keyboardLocale, 0);
    }

    public static void addField0(FlatBufferBuilder builder, int dataDirSize) {
        builder.addOffset(0, dataDirSize, 0);
    }

    public static void addField16(FlatBufferBuilder builder, byte knownBatteryButNoLevelPermission) {
        builder.addByte(16, knownBatteryButNoLevelPermission, 0);
    }

    public static void addField12(FlatBufferBuilder builder, int appId) {
        builder.addOffset(12, appId, 0);
    }

    public static void addField20(FlatBufferBuilder builder, int bootloaderVersion) {
        builder.addOffset(20, bootloaderVersion, 0);
    }

    /**
     * Parameters are shifted by one against slot numbers: dataN goes to slot N-1. So
     * dalvikHeapAlloc, the fifth argument, fills slot 4, data15 fills slot 14, and data29 fills
     * slot 28.
     */
    public static int create(FlatBufferBuilder builder, int data, int data2, int data3, int data4, int dalvikHeapAlloc, int data6, int data7, int data8, int data9, int data10, int data11, int data12, int data13, int data14, byte data15, byte data16, byte data17, byte data18, int data19, int data20, int data21, int data22, int data23, byte data24, int data25, int data26, int data27, int data28, int data29) {
        // The count must be at least one more than the highest slot used, which is 28.
        builder.startTable(29);
        // All 4-byte slots are added first, from 28 down to 0, and the five one-byte slots after
        // them. This keeps the bytes together, with no padding between the larger values.
        addField28(builder, data29);
        addField27(builder, data28);
        addField26(builder, data27);
        addField25(builder, data26);
        addField24(builder, data25);
        addField22(builder, data23);
        addField21(builder, data22);
        addField20(builder, data21);
        // data20 and data19 are ints for slots 19 and 18, even though in the parameter list they
        // sit after the byte arguments data15 to data18.
        addField19(builder, data20);
        addField18(builder, data19);
        addField13(builder, data14);
        addField12(builder, data13);
        addField11(builder, data12);
        addField10(builder, data11);
        addField9(builder, data10);
        addField8(builder, data9);
        addField7(builder, data8);
        addField6(builder, data7);
        addField5(builder, data6);
        addField4(builder, dalvikHeapAlloc);
        addField3(builder, data4);
        addField2(builder, data3);
        addField1(builder, data2);
        addField0(builder, data);
        // The byte slots 23, 17, 16, 15 and 14 come last, taking data24 and data18 down to data15.
        addField23(builder, data24);
        addField17(builder, data18);
        addField16(builder, data17);
        addField15(builder, data16);
        addField14(builder, data15);
        // Returns the finished table's offset, and the builder is then free for new vectors or
        // tables.
        return end(builder);
    }

    public static void addField18(FlatBufferBuilder builder, int wireless) {
        builder.addOffset(18, wireless, 0);
    }

    public static void addField19(FlatBufferBuilder builder, int dockState) {
        builder.addOffset(19, dockState, 0);
    }

    public static void addField14(FlatBufferBuilder builder, byte inTouchMode) {
        // In create, slot 14 receives data15, the first of the byte arguments.
        builder.addByte(14, inTouchMode, 0);
    }
}
