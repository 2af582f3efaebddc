package net.metrics.body;

/** One chunk of a metrics body: its type byte and its bytes (the array given, not a copy). */
public class ChunkData {
    public final byte type;
    public final byte[] data;

    public ChunkData(byte type, byte[] data) {
        this.type = type;
        this.data = data;
    }
}
