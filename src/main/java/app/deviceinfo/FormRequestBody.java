package app.deviceinfo;

import java.io.IOException;

import okhttp3.MediaType;

import net.metrics.body.PostRequest;

import app.camera.core.StringDecoder;

import okio.BufferedSink;

import app.sdk.ads.config.util.AdConfigProxy;

public abstract class FormRequestBody extends PostRequest {

    public String name;
    public String joined;

    public FormRequestBody(String name, String... params) {
        this.name = name;
        this.joined = AdConfigProxy.join(StringDecoder.decode(""), params);
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(StringDecoder.decode(""));
    }

    @Override
    public String getModuleName() {
        return StringDecoder.decode("");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(DeviceInfoCollector.encode(this.joined, this.name));
    }
}
