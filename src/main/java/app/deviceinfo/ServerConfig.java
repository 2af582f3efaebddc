package app.deviceinfo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;

import okio.BufferedSink;

import net.metrics.body.PostRequest;
import org.lorvaria.mediation.am.flatbuffer.parser.ProtocolResponse;

/**
 * The request for the ad strategies of the given keys: posted to the strategy server, packed the
 * way the server's answer is (deflate, XOR key 81, size and CRC header).
 */
public class ServerConfig extends PostRequest {
    public final String serverUrl;
    public final String keys;
    public byte[] body;

    public ServerConfig(String serverUrl, String keys) {
        this.serverUrl = serverUrl;
        this.keys = keys;
    }

    @Override
    public String getServerUrl() {
        return serverUrl;
    }

    @Override
    public String getModuleName() {
        return "strategy";
    }

    @Override
    public void preBuildBody() {
        body = new ProtocolResponse(keys.getBytes(StandardCharsets.UTF_8)).serialize((byte) 81);
    }

    @Override
    public long contentLength() {
        return body == null ? -1 : body.length;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(body);
    }
}
