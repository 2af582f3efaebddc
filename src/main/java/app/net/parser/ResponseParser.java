package app.net.parser;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;

import okhttp3.Response;

import okio.BufferedSource;

import app.common.io.util.IoUtils;
import app.network.Result;
import app.net.codec.XorInflaterInputStream;
import app.net.device.SpeedReporter;
import net.metrics.body.CompressedBody;

import app.camera.core.StringDecoder;

public abstract class ResponseParser<T> extends RequestHandler<T> {

    public Context context;

    public abstract T parseBuffer(ByteBuffer buffer);

    public ResponseParser(Context context) {
        this.context = context;
    }

    public void onReadHeader(BufferedSource source) throws IOException {
    }

    public final Context getContext() {
        return this.context;
    }

    @Override
    public void onModuleNameChanged(String moduleName) {
        String name = StringDecoder.decode("") + moduleName;
    }

    @Override
    public final Result<T> parser(Response response) {
        if (response.isSuccessful()) {
            return parseResponse(response);
        }
        return new Result<>(-2, response.code());
    }

    public final Result<T> parseBytes(byte[] result) {
        byte typeCode = ((CompressedBody) getRequest()).getTypeCode();
        XorInflaterInputStream inflaterInputStream = new XorInflaterInputStream(new ByteArrayInputStream(result), typeCode);
        try {
            T data = parseBuffer(ByteBuffer.wrap(IoUtils.readAllBytes(inflaterInputStream)));
            if (data != null) {
                return new Result<>(data);
            }
        } catch (Exception e) {
            return new Result<>(-3, 200, e);
        } finally {
            try {
                inflaterInputStream.close();
            } catch (IOException e2) {
            }
        }
        return new Result<>(-3);
    }

    // Body layout: optional header, type byte, payload length, CRC32 of the payload, payload.
    public final Result<T> parseResponse(Response response) {
        BufferedSource source = response.body().source();
        Result<T> result = new Result<>(-3, response.code());
        try {
            onReadHeader(source);
            byte typeCode = source.readByte();
            CompressedBody request = (CompressedBody) getRequest();
            if (typeCode == request.typeCode()) {
                int length = source.readInt();
                long crc = source.readInt();
                if (length < 0) {
                    throw new IOException("length < 0: " + length);
                }
                source.require(length);
                byte[] buffer = new byte[length];
                source.readFully(buffer);
                final int contentLength = length + 9;
                final long responseTimeMillis = System.currentTimeMillis() - response.receivedResponseAtMillis();
                int speed = (int) (contentLength * 1.0f / Math.max(responseTimeMillis, 1L));
                SpeedReporter.report(request.getContext(), request.getRequestUrl().toString(), speed);
                CRC32 crc32 = new CRC32();
                crc32.update(buffer);
                if ((int) crc32.getValue() == crc) {
                    result = parseBytes(buffer);
                    result.httpCode = response.code();
                }
            }
        } catch (Exception e) {
            // The failure result is returned below.
            result = new Result<>(-3, response.code(), e);
        } catch (Throwable th) {
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e) {
                }
            }
            throw th;
        }
        if (source != null) {
            try {
                source.close();
            } catch (IOException e) {
            }
        }
        return result;
    }
}
