/*
 * Shared static data: a synchronized list of three integer codes, filled once when the class
 * loads, and a one-byte key array wrapped in a ChunkData.
 */
package app.config6;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.metrics.body.ChunkData;

public class SigningConfig {
    public static final List<Integer> SDK_CODES = Collections.synchronizedList(new ArrayList<>());
    public static final byte[] PUBLIC_KEY = {0};
    /**
     * Field initializers run in declaration order, so PUBLIC_KEY is already assigned when CHUNK is
     * built.
     */
    public static final ChunkData CHUNK = new ChunkData((byte) 1, PUBLIC_KEY);

    static {
        SDK_CODES.add(67253109);
        SDK_CODES.add(84017781);
        SDK_CODES.add(67276405);
    }
}
