package app.cache6;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class DnsConfigTable extends Table {

    public static int createKeyVector(FlatBufferBuilder builder, int[] values) {
        builder.startVector(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; i--)
            builder.addInt(values[i]);
        return builder.endVector();
    }

    public static int createValueVector(FlatBufferBuilder builder, int[] values) {
        builder.startVector(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; i--) 
            builder.addInt(values[i]);
        return builder.endVector();
    }

    // Always writes a one-element vector holding only the first value.
    public static int createSingleVector(FlatBufferBuilder builder, int[] vector) {
        builder.startVector(4, 1, 4);
        builder.addInt(vector[0]);
        return builder.endVector();
    }

    public static int createDnsConfig(FlatBufferBuilder builder, 
            int hash,
            long timestamp, 
            short flags, 
            int key, 
            int dnsSec, 
            int certInfo,
            int useProxy, 
            int proxyHost, 
            int proxyPort, 
            long sequence, 
            long previousSequence,
            int endpoint, 
            int path, 
            int body, 
            int id, 
            int accountId, 
            int orgId, 
            int driverId, 
            int partitionId,
            int publicHost, 
            int publicPort, 
            int privateHost, 
            int privatePort, 
            int rateLimitHour, 
            int rateLimitDay,
            int rateLimitMonth, 
            int ttl) {
        builder.startTable(28);
        builder.addLong(11, previousSequence, 0L);
        builder.addLong(10, sequence, 0L);
        builder.addLong(2, timestamp, 0L);
        builder.addOffset(27, ttl, 0);
        builder.addOffset(26, rateLimitMonth, 0);
        builder.addOffset(25, rateLimitDay, 0);
        builder.addOffset(24, rateLimitHour, 0);
        builder.addOffset(23, privatePort, 0);
        builder.addOffset(22, privateHost, 0);
        builder.addOffset(21, publicPort, 0);
        builder.addOffset(20, publicHost, 0);
        builder.addOffset(19, partitionId, 0);
        builder.addInt(18, driverId, 0);
        builder.addInt(17, orgId, 0);
        builder.addOffset(16, accountId, 0);
        builder.addOffset(15, id, 0); 
        builder.addOffset(14, body, 0); 
        builder.addOffset(13, path, 0);
        builder.addOffset(12, endpoint, 0); 
        builder.addOffset(9, proxyPort, 0); 
        builder.addInt(8, proxyHost, 0);
        builder.addOffset(7, useProxy, 0); 
        builder.addOffset(6, certInfo, 0); 
        builder.addOffset(5, dnsSec, 0);
        builder.addOffset(4, key, 0);
        builder.addOffset(1, 0, 0);
        builder.addOffset(0, hash, 0);
        builder.addShort(3, flags, 0);
        return builder.endTable();
    }

    public static int createIndexVector(FlatBufferBuilder builder, int[] values) {
        builder.startVector(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; i--) 
            builder.addInt(values[i]);
        return builder.endVector();
    }
}
