package app.asset;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import app.io.IoUtils;
import app.device.util.StringIntLruCache;

import app.camera.core.StringDecoder;

/**
 * Loads versioned data files from the assets or, if newer, from local storage.
 */
public class AssetLoader
{
	/**
	 * Resolves the local file for a given name.
	 */
	public interface FileResolver
	{
		File resolveFile(Context context, String name);
	}

	public static FileResolver resolver;

	static
	{
		StringDecoder.decode("TxoL");
		new StringIntLruCache(1024);
	}

	/**
	 * Reads a length and a CRC32 checksum from the specified stream, followed by
	 * raw deflated data, and checks the inflated data against the checksum.
	 *
	 * @return A byte buffer wrapping the data, or null on error or checksum mismatch
	 */
	public static ByteBuffer readCompressed(final InputStream in)
	{
		InflaterInputStream stream = null;

		try
		{
			final DataInputStream raw = new DataInputStream(in);

			final long sum, len;

			len = raw.readUnsignedShort();
			sum = (long) (raw.readUnsignedShort()) << 16 |
					raw.readUnsignedShort();

			final byte[] buffer = new byte[(int)(len)];

			stream = new InflaterInputStream(in, new Inflater(true));
			IoUtils.readFully(stream, buffer);

			final CRC32 crc = new CRC32();
			crc.update(buffer);

			if (crc.getValue() != sum)
				return null;

			return ByteBuffer.wrap(buffer);
		}
		catch (Exception e)
		{
			// ignored
		}
		finally
		{
			IoUtils.closeQuietly(stream);
		}

		return null;
	}

	public static int readVersion(final InputStream in)
	{
		try
		{
			if (in.read() == 0x2)
				return new DataInputStream(in).readInt();
		}
		catch (Exception e)
		{
			// ignored
		}

		return -1;
	}

	public static ByteBuffer loadBuffer(final Context context, final String name)
	{
		final InputStream stream = AssetLoader.openStream(context, name);

		if (stream != null)
		{
			final ByteBuffer result = AssetLoader.readCompressed(stream);

			IoUtils.closeQuietly(stream);

			return result;
		}

		return null;
	}

	public static InputStream openStream(final Context context, final String name)
	{
		InputStream assetStream = null;

		int assetTimeStamp = 0;

		try
		{
			assetStream = context.getAssets().open(name);
			assetTimeStamp = AssetLoader.readVersion(assetStream);
		}
		catch (Exception ignored) { }

		final File file = resolver != null ? resolver.resolveFile(context, name) : context.getFileStreamPath(name);

		if (file != null && file.isFile())
		{
			try
			{
				final FileInputStream fileStream = new FileInputStream(file);
				final int fileTimeStamp = AssetLoader.readVersion(fileStream);

				if (fileTimeStamp > assetTimeStamp)
				{
					IoUtils.closeQuietly(assetStream);
					return fileStream;
				}
				IoUtils.closeQuietly(fileStream);
			}
			catch (Exception ignored) { }
		}

		return assetStream;
	}

	public static void setResolver(FileResolver resolver)
	{
		AssetLoader.resolver = resolver;
	}
}
