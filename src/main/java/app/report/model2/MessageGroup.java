/*
 * Serializes one group of records that share a key into a finished FlatBuffer. Each record becomes
 * a StateTable whose offset is collected in list order, and those offsets become the vector of a
 * SingleIntTableB root. getKey returns the key the group was built with, which RequestData sets
 * from the records' getMN() value.
 */
package app.report.model2;

import com.google.flatbuffers.FlatBufferBuilder;

import app.camera.core.StringDecoder;

import app.schema.SingleIntTableB;
import app.schema.StateTable;

import j.g.z.A;

import java.util.List;

/**
 * 相同的 messageKey 数据分组实体
 */
public class MessageGroup extends FlatBufferPayload {
    public List<A> records;
    public String key;

    public MessageGroup(String key, List<A> records) {
        this.records = records;
        this.key = key;
    }

    @Override
    public final String getKey() {
        return key;
    }

    @Override
    public void write(FlatBufferBuilder builder) {
        // A null list writes nothing and leaves the builder unfinished.
        if (records == null) {
            return;
        }
        int count = records.size();
        int[] offsets = new int[count];
        A $record;
        for (int i = 0; i < count; ++i) {
            $record = records.get(i);
            int chatId = $record.getEN();
            long eventKey = $record.getET();
            byte messageData = (byte) $record.getNT();
            int networkType = builder.createString($record.getEV());
            // Every string is created here, before StateTable.create opens its table, because
            // FlatBuffers cannot build a string while a table is being built.
            int familyName = builder.createString(String.valueOf(chatId));

            // Slots 2 and 4 hold plain values rather than string offsets: a literal 0 and the
            // result of getVC().
            int[] strings = new int[] {
                familyName,
                networkType,
                0,
                builder.createString(""),
                $record.getVC(),
                builder.createString($record.getVN()),
                builder.createString($record.getCI()),
                builder.createString($record.getMN())
                , builder.createString(StringDecoder.decode("VQ=="))
            };
            offsets[i] = StateTable.create(
                builder
                , strings[0]
                , strings[1]
                , eventKey
                , messageData
                , strings[2]
                , strings[3]
                , strings[4]
                , strings[5]
                , strings[6]
                , strings[7]
                , strings[8]
            );
        }
        // The vector keeps the records in their list order.
        int values = SingleIntTableB.createValuesVector(builder, offsets);
        int root = SingleIntTableB.create(builder, values);
        builder.finish(root);
    }

}
