package app.network;

import java.io.IOException;
import java.util.Map;

import net.metrics.body.BaseRequest;
import app.camera.core.StringDecoder;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * Base request class for GET requests with query parameters.
 */
public abstract class ParamRequest extends BaseRequest {

    /**
     * Returns query parameters to append to the URL.
     *
     * @return A map of parameter key-value pairs, or null if no parameters.
     */
    public abstract Map<String, String> getParameters();

    /**
     * Always uses GET method.
     */
    @Override
    public final void configRequestBuilder(Request.Builder builder) {
        builder.get();
    }

    /**
     * Builds the final URL with query parameters appended.
     */
    @Override
    public String requestUrl() throws IOException {
        String baseUrl = getServerUrl();
        Map<String, String> parameters = getParameters();

        if (parameters != null) {
            HttpUrl parsedUrl = HttpUrl.parse(baseUrl);
            if (parsedUrl == null) {
                throw new IOException(StringDecoder.decode("") + baseUrl);
            }

            HttpUrl.Builder urlBuilder = parsedUrl.newBuilder();

            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }

            baseUrl = urlBuilder.build().toString();
        }

        return baseUrl;
    }
}
