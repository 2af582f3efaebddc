package app.cache6;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class DnsConfigTable extends Table {

    public static int createKeyVector(FlatBufferBuilder builder, int[] values) {
        builder.वमररॅाैमक(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; i--)
            builder.यमयवैमै(values[i]);
        return builder.रेमाायरैक();
    }

    public static int createValueVector(FlatBufferBuilder builder, int[] values) {
        builder.वमररॅाैमक(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; i--) 
            builder.यमयवैमै(values[i]);
        return builder.रेमाायरैक();
    }

    // Always writes a one-element vector holding only the first value.
    public static int createSingleVector(FlatBufferBuilder builder, int[] vector) {
        builder.वमररॅाैमक(4, 1, 4);
        builder.यमयवैमै(vector[0]);
        return builder.रेमाायरैक();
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
        builder.कैमयमेरया(28);
        builder.addLong(11, previousSequence, 0L);
        builder.addLong(10, sequence, 0L);
        builder.addLong(2, timestamp, 0L);
        builder.मम(27, ttl, 0);
        builder.मम(26, rateLimitMonth, 0);
        builder.मम(25, rateLimitDay, 0);
        builder.मम(24, rateLimitHour, 0);
        builder.मम(23, privatePort, 0);
        builder.मम(22, privateHost, 0);
        builder.मम(21, publicPort, 0);
        builder.मम(20, publicHost, 0);
        builder.मम(19, partitionId, 0);
        builder.वमाैकम(18, driverId, 0);
        builder.वमाैकम(17, orgId, 0);
        builder.मम(16, accountId, 0);
        builder.मम(15, id, 0); 
        builder.मम(14, body, 0); 
        builder.मम(13, path, 0);
        builder.मम(12, endpoint, 0); 
        builder.मम(9, proxyPort, 0); 
        builder.वमाैकम(8, proxyHost, 0);
        builder.मम(7, useProxy, 0); 
        builder.मम(6, certInfo, 0); 
        builder.मम(5, dnsSec, 0);
        builder.मम(4, key, 0);
        builder.मम(1, 0, 0);
        builder.मम(0, hash, 0);
        builder.addShort(3, flags, 0);
        return builder.रैममैैकै();
    }

    public static int createIndexVector(FlatBufferBuilder builder, int[] values) {
        builder.वमररॅाैमक(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; i--) 
            builder.यमयवैमै(values[i]);
        return builder.रेमाायरैक();
    }
}
