package app.net.parser;

import java.io.IOException;

import okhttp3.Response;

import app.network.Result;
import app.net.request.AdConfig;

public interface ResponseProcessor<T> {
    Result<T> parser(Response response) throws IOException;

    void setRequest(AdConfig request);
}
