package app.cache6;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class DnsStatusTable extends Table {

    public static int createFlagsVector(FlatBufferBuilder builder, int[] values) {
        builder.वमररॅाैमक(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; i--) 
            builder.रममॅैर(values[i]);
        return builder.रेमाायरैक();
    }

    public static int createDnsStatus(FlatBufferBuilder builder, int flags, int isAvailable, int targetHash) {
        builder.कैमयमेरया(3);
        builder.वमाैकम(2, targetHash, 0);
        builder.मम(1, isAvailable, 0);
        builder.मम(0, flags, 0);
        return builder.रैममैैकै();
    }
}
