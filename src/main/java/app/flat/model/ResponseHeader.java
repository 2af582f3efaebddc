package app.flat.model;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ResponseHeader extends Table {
    public static void addField3(FlatBufferBuilder builder, int field3) {
        builder.addOffset(3, field3, 0);
    }

    public static void addField2(FlatBufferBuilder builder, int field2) {
        builder.addOffset(2, field2, 0);
    }

    public static void addField0(FlatBufferBuilder builder, int field0) {
        builder.addOffset(0, field0, 0);
    }

    public static void addField1(FlatBufferBuilder builder, int field1) {
        builder.addOffset(1, field1, 0);
    }

    public static int createResponseHeader(FlatBufferBuilder builder, int field0, int field1, int field2, int field3) {
        builder.startTable(4);
        addField3(builder, field3);
        addField2(builder, field2);
        addField1(builder, field1);
        addField0(builder, field0);
        return endResponseHeader(builder);
    }

    public static int endResponseHeader(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
