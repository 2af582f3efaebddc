/*
 * Writes a FlatBuffers table of four ints in one call: create opens a table with four slots, adds
 * slots 3 down to 0, closes it and returns the new table's offset.
 */
package app.schema;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class QuadFieldTable extends Table {
    /**
     * Every field goes through addInt with a default of 0, so each argument, familyNameOffset
     * included, is stored as a raw int.
     */
    public static int create(
        FlatBufferBuilder builder,
        int familyNameOffset,
        int messageData,
        int eventKey,
        int chatId) {
        builder.startTable(4);
        addChatId(builder, chatId);
        addEventKey(builder, eventKey);
        addMessageData(builder, messageData);
        addFamilyName(builder, familyNameOffset);
        return end(builder);
    }

    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static void addFamilyName(FlatBufferBuilder builder, int familyNameOffset) {
        builder.addInt(0, familyNameOffset, 0);
    }
    public static void addMessageData(FlatBufferBuilder builder, int messageData) {
        builder.addInt(1, messageData, 0);
    }
    public static void addEventKey(FlatBufferBuilder builder, int eventKey) {
        builder.addInt(2, eventKey, 0);
    }

    public static void addChatId(FlatBufferBuilder builder, int chatId) {
        builder.addInt(3, chatId, 0);
    }


}
