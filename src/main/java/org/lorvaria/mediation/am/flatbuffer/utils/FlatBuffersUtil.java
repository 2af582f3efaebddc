package org.lorvaria.mediation.am.flatbuffer.utils;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

/** Reads a flatbuffer as the table class given, through that class's getRootAs method. */
public final class FlatBuffersUtil {

    public static Object execute(byte[] data, Class<?> clazz) throws Exception {
        Method root = clazz.getMethod("getRootAs" + clazz.getSimpleName(), ByteBuffer.class);
        return root.invoke(null, ByteBuffer.wrap(data));
    }
}
