package app.net.parser;

import java.io.IOException;

import okhttp3.Response;

import app.network.Result;
import net.metrics.body.NetworkModule;

public interface ResponseProcessor<T> {
    Result<T> parser(Response response) throws IOException;

    void setRequest(NetworkModule request);
}
