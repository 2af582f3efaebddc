package app.cache6;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class DnsStatusTable extends Table {

    public static int createFlagsVector(FlatBufferBuilder builder, int[] values) {
        builder.startVector(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; i--) 
            builder.addOffset(values[i]);
        return builder.endVector();
    }

    public static int createDnsStatus(FlatBufferBuilder builder, int flags, int isAvailable, int targetHash) {
        builder.startTable(3);
        builder.addInt(2, targetHash, 0);
        builder.addOffset(1, isAvailable, 0);
        builder.addOffset(0, flags, 0);
        return builder.endTable();
    }
}
