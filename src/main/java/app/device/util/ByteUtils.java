package app.device.util;

import app.encoding.ByteEncoder;

/**
 * @desc 字节数组处理工具类
 */
public class ByteUtils {

    /**
     *  把bytes数据编码为字符串.
     *
     * @param bytes bytes数据
     * @return String 字符串，bytes为null时返回null
     */
    public static String encode(byte[] bytes) {
        if (bytes != null) {
            return ByteEncoder.wrap(bytes).encodeToString();
        }
        return null;
    }
}
