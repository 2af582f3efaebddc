/*
 * Reads an input stream fully into a byte array, either as is, after raw-deflate inflation, or
 * after gzip decompression. Each method returns null instead of throwing when reading fails, so
 * callers must check for null.
 */
package app.net.http.client.codec;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import sdk.io.reporter.StreamUtils.IoUtils;

public class StreamUtils {
    public static byte[] readFully(InputStream inputStream) {
        ByteArrayOutputStream bos = null;
        try {
            // available() only sizes the buffer; the stream is read in 8000-byte chunks.
            bos = new ByteArrayOutputStream(inputStream.available());
            byte[] buffer = new byte[8000];
            while (true) {
                int read = inputStream.read(buffer);
                // Stops at end of stream (-1) and also on a zero-byte read.
                if (read <= 0) {
                    break;
                }
                bos.write(buffer, 0, read);
            }
            bos.flush();
            return bos.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(null);
            IoUtils.closeQuietly(null);
            IoUtils.closeQuietly(bos);
        }
    }

    public static byte[] inflate(InputStream inputStream) {
        BufferedReader reader = null;
        InflaterInputStream infStream = null;
        byte[] result = null;
        try {
            // Inflater(true) expects raw deflate data with no zlib header or checksum.
            infStream = new InflaterInputStream(inputStream, new Inflater(true));
            reader = new BufferedReader(new InputStreamReader(infStream));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    // Lines are joined without their line breaks, so a body "a\nb" comes back as
                    // "ab".
                    sb.append(line);
                } else {
                    // The text was decoded with the platform default charset and is re-encoded
                    // here as UTF-8.
                    result = sb.toString().getBytes("utf-8");
                    return result;
                }
            }
        } catch (Exception ex) {
            return null;
        } finally {
            IoUtils.closeQuietly(null);
            IoUtils.closeQuietly(infStream);
            IoUtils.closeQuietly(reader);
        }
    }

    public static byte[] gunzip(InputStream in) {
        GZIPInputStream gunzipIn = null;
        ByteArrayOutputStream byteArrayOut = null;
        try {
            gunzipIn = new GZIPInputStream(in);
            byteArrayOut = new ByteArrayOutputStream(gunzipIn.available());
            byte[] bytes = new byte[1024];
            while (true) {
                int length = gunzipIn.read(bytes, 0, 1024);
                // Reads until -1; unlike readFully, a zero-length read does not end the loop.
                if (length == -1) {
                    break;
                }
                byteArrayOut.write(bytes, 0, length);
            }
            byteArrayOut.flush();
            return byteArrayOut.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(gunzipIn);
            IoUtils.closeQuietly(byteArrayOut);
        }
    }
}
