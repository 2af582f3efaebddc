package app.netinfo;

import android.os.SystemClock;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import app.camera.core.StringDecoder;

/**
 *
 * NTP客户端类，用于与NTP服务器通信获取准确时间。
 * 实现了SNTP协议（简单网络时间协议）的客户端功能。
 */
public class NtpClient {

    // 缓存的时间
    public long cachedTime;

    /**
     * 验证NTP响应数据
     *
     * @param leap NTP头中的闰秒指示
     * @param mode NTP头中的模式
     * @param stratum NTP头中的层级
     * @param transmitTimestamp NTP头中的发送时间戳
     * @throws NtpException 如果响应数据无效
     */
    public static void validateResponse(byte leap, byte mode, int stratum, long transmitTimestamp)
            throws NtpException {
        if (leap == 3) {
            throw new NtpException(StringDecoder.decode(""));
        }
        if (mode != 4 && mode != 5) {
            throw new NtpException(StringDecoder.decode("") + (int) mode);
        }
        if (stratum == 0 || stratum > 15) {
            throw new NtpException(StringDecoder.decode("") + stratum);
        }
        // TransmitTimestamp为零将会抛出异常。
        if (transmitTimestamp == 0) {
            throw new NtpException(StringDecoder.decode(""));
        }
    }

    /**
     * Writes system time (milliseconds since January 1, 1970) as an NTP time stamp
     * as defined in RFC-1305 at the given offset in the buffer.
     *
     * @param buffer the NTP packet buffer to write to.
     * @param offset the offset in the buffer to write the timestamp at.
     * @param time The time to write, in milliseconds since January 1, 1970.
     */
    public final void writeTimestamp(byte[] buffer, int offset, long time) {
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0x00);
            return;
        }
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += 2208988800L; // number of seconds between 1900 and 1970
        // write seconds in big endian format
        buffer[offset++] = (byte)(seconds >> 24);
        buffer[offset++] = (byte)(seconds >> 16);
        buffer[offset++] = (byte)(seconds >> 8);
        buffer[offset++] = (byte)(seconds >> 0);

        long fraction = milliseconds * 0x100000000L / 1000L;
        // write fraction in big endian format
        buffer[offset++] = (byte)(fraction >> 24);
        buffer[offset++] = (byte)(fraction >> 16);
        buffer[offset++] = (byte)(fraction >> 8);
        // low order bits should be random data
        buffer[offset++] = (byte)(Math.random() * 255.0);
    }

    /**
     * Reads an unsigned 32 bit big endian number from the given offset in the buffer.
     */
    public final long readInt(byte[] buffer, int offset) {
        int b0 = buffer[offset];
        int b1 = buffer[offset + 1];
        int b2 = buffer[offset + 2];
        int b3 = buffer[offset + 3];

        // convert signed bytes to unsigned values
        if (b0 < 0) {
            b0 += 256;
        }
        if (b1 < 0) {
            b1 += 256;
        }
        if (b2 < 0) {
            b2 += 256;
        }
        if (b3 < 0) {
            b3 += 256;
        }

        return ((long)b0 << 24)
                + ((long)b1 << 16)
                + ((long)b2 << 8)
                + (long)b3;
    }

    /**
     * Reads the NTP time stamp at the given offset in the buffer and returns
     * it as a system time (milliseconds since January 1, 1970).
     */
    public final long readTimestamp(byte[] buffer, int offset) {
        long seconds = readInt(buffer, offset);
        long fraction = readInt(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        return ((seconds - 2208988800L) * 1000)  // ntp time_stamp -> unix time_stamp
            + ((fraction * 1000L) / 0x100000000L);
    }

    /**
     * 获取上次更新的缓存响应时间
     *
     * @return 自1970年1月1日以来的时间（毫秒）。
     */
    public long getCachedTime() {
        return cachedTime;
    }

    /**
     * 发送请求的同步版本
     */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            // 发送请求
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, 123);

            // 版本=3, 模式=3（客户端）
            buffer[0] = 0x1B;
            long requestTicks = System.currentTimeMillis();
            long requestTime = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTicks);
            socket.send(request);

            // 读取响应
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long elapsedTime = SystemClock.elapsedRealtime() - requestTime;
            long responseTicks = requestTicks + elapsedTime;

            byte leap = (byte)((buffer[0] >> 6) & 0x3);
            byte mode = (byte)(buffer[0] & 0x7);
            int stratum = (buffer[1] & 0xFF);
            long originateTime = readTimestamp(buffer, 24);
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);

            validateResponse(leap, mode, stratum, transmitTime);

            long roundTripTime = elapsedTime - (transmitTime - receiveTime);
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTicks)) / 2;
            Log.d(StringDecoder.decode(""),
                    StringDecoder.decode("")
                    + address.toString()
                    + StringDecoder.decode("") + roundTripTime);
            Log.d(StringDecoder.decode(""),
                    StringDecoder.decode("") + roundTripTime
                    + StringDecoder.decode("") + clockOffset
                    + StringDecoder.decode(""));

            cachedTime = responseTicks + clockOffset;

        } catch (Exception e) {
            Log.e(StringDecoder.decode(""),
                    StringDecoder.decode("")
                    + e.getMessage());
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return true;
    }

    /**
     * Exception class for NtpClient.
     */
    public static class NtpException extends Exception {

        public NtpException(String message) {
            super(message);
        }
    }
}
