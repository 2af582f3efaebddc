/*
 * Encodes a byte payload in place: each step replaces the held array with its encoded form and
 * returns this, so steps can be chained before getData. deflate gives raw deflate data.
 * prefixLength prepends a 16-bit length, and xorWithCrc frames XORed bytes with a mode byte,
 * length and CRC32. Failures go to logError, which ignores them, and data becomes whatever was
 * written before the failure.
 */
package app.net.http.client.codec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import sdk.io.reporter.StreamUtils.IoUtils;

/**
 * Encodes a byte payload as raw deflate data, with a length prefix, or XORed with a CRC header.
 */
public class PayloadEncoder
{
    public byte[] data;

    public PayloadEncoder deflate()
    {
        // nowrap true yields raw deflate with no zlib header or checksum, so a reader must inflate
        // with nowrap as well.
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
        DeflaterOutputStream deflaterOutput = new DeflaterOutputStream(
                byteOutput, deflater);

        try
        {
            deflaterOutput.write(data);
        }
        catch (Exception e)
        {
            logError(e);
        }

        try
        {
            deflaterOutput.finish();

            deflaterOutput.flush();
        }
        catch (IOException e)
        {
            logError(e);
        }
        finally
        {
            IoUtils.closeQuietly(deflaterOutput);
            IoUtils.closeQuietly(byteOutput);
            deflater.end();
        }

        // Taken after closing, which is valid because closing a ByteArrayOutputStream keeps its
        // contents.
        data = byteOutput.toByteArray();

        return this;
    }

    /**
     * Make the "length prefix" format.
     *
     * @return this encoder
     */
    public PayloadEncoder prefixLength()
    {
        ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(byteOutput);

        try
        {
            int len = data.length;
            // Written as two big-endian bytes of the length's low 16 bits; a 70000-byte payload
            // records 70000 & 0xffff = 4464.
            output.writeShort(len & 0x0ffff);
            output.write(data);
            output.flush();
        }
        catch (Exception e)
        {
            logError(e);
        }
        finally
        {
            IoUtils.closeQuietly(byteOutput);
            IoUtils.closeQuietly(output);
        }

        data = byteOutput.toByteArray();

        return this;
    }

    public byte[] getData()
    {
        return data;
    }

    public PayloadEncoder(byte[] data)
    {
        this.data = data;
    }

    public PayloadEncoder xorWithCrc(int mode, int keyByte)
    {
        ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(byteOutput);

        try
        {
            // write(int) keeps only the low 8 bits of mode.
            output.write(mode);

            int len = data.length;
            output.writeInt(len);

            int temp;
            for (int idx = 0; idx < len; ++idx)
            {
                // Overwrites the array passed to the constructor; with key 94, byte 65 becomes 65
                // ^ 94 = 31, and only the key's low 8 bits matter after the cast.
                temp = data[idx] ^ keyByte;
                data[idx] = (byte) temp;
            }

            CRC32 crc32 = new CRC32();
            // The checksum covers the XORed bytes, not the original payload.
            crc32.update(data);

            output.writeInt((int) crc32.getValue());

            // The frame for n payload bytes is 1 + 4 + 4 + n bytes: mode, length, CRC32, data.
            output.write(data);

            output.flush();
        }
        catch (Exception e)
        {
            logError(e);
        }
        finally
        {
            IoUtils.closeQuietly(byteOutput);
            IoUtils.closeQuietly(output);
        }

        data = byteOutput.toByteArray();

        return this;
    }

    /**
     * Has an empty body, so errors from every encoding step are dropped.
     */
    public static void logError(Throwable error)
    {

    }

}
