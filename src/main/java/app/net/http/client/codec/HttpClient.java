/*
 * A singleton HTTP client that sends a byte payload to a URL through a shared OkHttp client and
 * returns the status and decoded response bytes in an AdConfigProxy. The integer mode selects two
 * things: how the outgoing body is encoded, and how the response bytes are decoded. send and
 * sendWithHeaders run one AdConfig request on the caller's thread. AdConfig.call() runs the same
 * request, then passes the result to any callback registered in callbacks under the request URL.
 * Failures are never thrown; each one becomes a negative resultCode or httpCode.
 */
package app.net.http.client.codec;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.common.util.AppInfoFacade;
import sdk.io.reporter.StreamUtils.IoUtils;
import app.network.HeaderInjector;
import sdk.error.client.ClientException;
import sdk.error.network.NetworkStateException;

/**
 * A small http client that sends encoded byte payloads and returns the raw result.
 */
public class HttpClient
{
    /**
     * Mode 1 deflates the body and adds a length prefix, and inflates the response; mode 2 XORs
     * the body and gunzips the response; any other mode leaves both unchanged.
     */
    public static final int MODE_ZIP_PREFIX = 1;
    public static final int MODE_XOR_CRC = 2;

    public static final MediaType octetStreamType = MediaType.parse("application/octet-stream");

    // callbacks notified with each result, keyed by url
    public final HashMap<String, AdapterMap> callbacks = new HashMap<>();

    /**
     * This is a fixed pool of eight threads; because AdConfig is a Callable, its call() can run on
     * the pool and report through callbacks.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(8);

    public static volatile HttpClient instance;

    /**
     * The context is passed to HeaderInjector on every request, so it must be set before any
     * request is built.
     */
    public Context context;

    /**
     * Double-checked lazy init. The field is volatile, and context is set before instance is
     * published, so another thread never sees an instance whose context is still null.
     */
    public static HttpClient getInstance()
    {
        if (null == instance)
        {
            synchronized (HttpClient.class)
            {
                if (null == instance)
                {
                    HttpClient created = new HttpClient();
                    created.context = AppInfoFacade.getContext();
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * The request runs on the calling thread, and no callback is notified.
     */
    public AdConfigProxy send(String url, byte[] body, int mode)
    {
        return new AdConfig(url, body, mode).doRequest();
    }

    /**
     * The callbacks map is keyed by URL, so the argument must be the URL that call() looks up.
     */
    public void removeCallback(String requestId)
    {
        synchronized (callbacks)
        {
            callbacks.remove(requestId);
        }
    }

    public AdConfigProxy sendWithHeaders(String url, byte[] body, int mode, ArrayMap<String, String> headers)
    {
        return new AdConfig(url, body, mode, headers).doRequest();
    }

    /**
     * The first matching type wins, so order matters. For example, a SocketTimeoutException gives
     * -10. Any other exception leaves httpCode at its default of -1.
     */
    public void mapErrorCode(AdConfigProxy result, Exception e)
    {
        if (e instanceof SocketTimeoutException)
        {
            result.httpCode = -10;
        }
        else if (e instanceof UnknownHostException)
        {
            result.httpCode = -11;
        }
        else if (e instanceof UnknownServiceException)
        {
            result.httpCode = -12;
        }
        else if (e instanceof ProtocolException)
        {
            result.httpCode = -13;
        }
        else if (e instanceof SocketException)
        {
            result.httpCode = -14;
        }
        else if (e instanceof SSLException)
        {
            result.httpCode = -15;
        }
        else if (e instanceof NetworkStateException)
        {
            result.httpCode = -16;
        }
        else if (e instanceof ClientException)
        {
            result.httpCode = -17;
        }

    }

    /**
     * resultCode values: 0 means a 2xx response with a non-empty body, -2 no response, -3 a read
     * or request exception, -5 a status outside 200–299, -6 an empty body.
     */
    public static class AdConfigProxy
    {
        @SuppressWarnings("unused")
        public String errorMessage;
        public int resultCode = -1;
        public int httpCode = -1;
        public byte[] body;
    }

    public interface AdapterMap
    {
        void onResult(AdConfigProxy result);
    }

    /**
     * AdConfig is an inner class, so it reads the outer instance's context and callbacks.
     */
    public class AdConfig implements Callable<AdConfigProxy>
    {
        public String url;
        public ArrayMap<String, String> headers;
        public byte[] body;
        public int mode;

        public AdConfig(String url, byte[] body, int mode)
        {
            this.url = url;
            this.body = body;
            this.mode = mode;
        }

        public AdConfig(String url, byte[] body, int mode, ArrayMap<String, String> headers)
        {
            this.url = url;
            this.body = body;
            this.mode = mode;
            if (headers != null)
            {
                // Copying the map means later changes by the caller do not alter this request's
                // headers.
                this.headers = new ArrayMap<>(headers);
            }
        }

        /**
         * This hook is called with every response before its status is checked; it does nothing
         * here.
         */
        public void onResponse(Response response)
        {
        }

        public byte[] readResponseBytes(InputStream raw)
        {
            if (null == raw)
                return null;

            byte[] retBytes;
            switch (mode)
            {
                case MODE_ZIP_PREFIX:
                    // Transport gzip has already been removed in doRequest, so this step undoes
                    // only the mode-specific layer.
                    retBytes = StreamUtils.inflate(raw);
                    break;
                case MODE_XOR_CRC:
                    retBytes = StreamUtils.gunzip(raw);
                    break;
                default:
                    retBytes = StreamUtils.readFully(raw);
                    break;
            }

            return retBytes;
        }

        /**
         * A null body stays null. The default mode returns the original bytes without encoding
         * them.
         */
        public byte[] encodeBody(byte[] origin)
        {
            if (null == origin)
                    return null;

            PayloadEncoder build = new PayloadEncoder(origin);
            switch (mode)
            {
                case MODE_ZIP_PREFIX:
                    build.deflate().prefixLength();
                    break;

                case MODE_XOR_CRC:
                    build.xorWithCrc(5, 94);
                    break;

                default:
                    break;
            }

            return build.getData();
        }

        // modes 4 and 5 send no request body
        public int getBodyMode()
        {
            switch (mode)
            {
                case 4:
                case 5:
                    return 1;
                default:
                    return 0;
            }
        }

        public AdConfigProxy doRequest()
        {
            AdConfigProxy result = new AdConfigProxy();

            OkHttpClient client = HttpClientHolder.getClient();

            Request.Builder requestBuilder = new Request.Builder();
            // The injected headers go first; caller headers are appended with addHeader, so a
            // repeated name is sent twice rather than replaced.
            HeaderInjector.addHeaders(context, requestBuilder);
            if (null != headers)
            {
                for (int i = 0; i < headers.size(); ++i)
                {
                    requestBuilder.addHeader(headers.keyAt(i), headers.valueAt(i));
                }
            }
            if (this.getBodyMode() == 1)
            {
                requestBuilder.url(url);
            }
            else
            {
                byte[] requestBytes = encodeBody(body);
                RequestBody reqBody = RequestBody.create(octetStreamType, requestBytes);

                requestBuilder.url(url).post(reqBody);
            }

            Request request = requestBuilder.build();
            Response response = null;
            try
            {
                // If an exception is thrown, response stays null, and the check below turns that
                // into resultCode -2.
                response = HttpClientHolder.execute2(client, request);
            }
            catch (Exception e)
            {
                result.errorMessage = e.toString();
                mapErrorCode(result, e);
            }

            if (null == response)
            {
                result.resultCode = -2;
                return result;
            }

            onResponse(response);

            int httpCode = response.code();

            // A status of -1 is stored as -2, so httpCode -1 still means that no mapped exception
            // occurred.
            if (-1 == httpCode)
                result.httpCode = -2;
            else
                result.httpCode = httpCode;

            int errorCode;

            // Only statuses from 200 to 299 count as success. For example, 204 passes here but
            // then gets -6 for its empty body, while 301 gets -5. The response is closed at once
            // because its body will not be read.
            if (result.httpCode < HttpURLConnection.HTTP_OK || result.httpCode >= HttpURLConnection.HTTP_MULT_CHOICE)
            {
                errorCode = -5;
                response.close();
            }
            else
            {
                errorCode = 0;
            }

            result.resultCode = errorCode;

            InputStream rawInputStream = null;
            InputStream inputStream = null;

            if (errorCode == 0)
            {
                try
                {
                    ResponseBody responseBody = response.body();
                    rawInputStream = responseBody.byteStream();
                    // The counting wrapper sits below the gzip layer, so it sees the bytes as they
                    // arrived on the wire.
                    CountingInputStream countingStream = new CountingInputStream(rawInputStream);
                    if (HttpClientHolder.isGzipResponse(response))
                    {
                        inputStream = new GZIPInputStream(countingStream);
                    }
                    else
                    {
                        inputStream = countingStream;
                    }

                    result.body = readResponseBytes(inputStream);

                    if (null != result.body && result.body.length > 0)
                    {
                        result.resultCode = 0;
                    }
                    else
                    {
                        result.resultCode = -6;
                    }

                    // If an exception occurs, this close is skipped and resultCode becomes -3. The
                    // finally block still closes the outermost stream.
                    response.close();
                }
                catch (Exception e)
                {
                    result.resultCode = -3;
                }
                finally
                {
                    IoUtils.closeQuietly(inputStream);
                }
            }

            return result;
        }

        @Override
        public AdConfigProxy call() throws Exception
        {
            AdConfigProxy result;
            try
            {
                result = doRequest();
            }
            catch (Exception e)
            {
                result = new AdConfigProxy();
                result.resultCode = -3;
            }

            AdapterMap callback;

            // A null or empty URL skips the lookup, so no callback is notified.
            if (!TextUtils.isEmpty(url))
            {
                callback = callbacks.get(url);
            }
            else
            {
                callback = null;
            }

            if (null != callback)
            {
                callback.onResult(result);
            }

            return result;
        }

    }
}
