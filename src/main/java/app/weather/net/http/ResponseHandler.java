/*
 * Adapts OkHttp's Callback to a ResultListener. Network failures become ServerException 1004
 * carrying the full stack trace. HTTP 200 or 304 with a non-empty body goes to onSuccess, and
 * other outcomes map to 1000, 1003 or the HTTP status code. With a null listener, both callbacks
 * do nothing.
 */
package app.weather.net.http;

import android.text.TextUtils;

import com.weathersdk.ServerException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.weather.net.callback.NetCallback.ResultListener;
import app.camera.core.StringDecoder;

public class ResponseHandler implements Callback {

    public ResultListener comboDataHolder;


    public ResponseHandler(ResultListener comboDataHolder) {
        this.comboDataHolder = comboDataHolder;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        if (comboDataHolder != null) {
            comboDataHolder.onError(new ServerException(1004, stackTraceToString(e)));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (comboDataHolder == null) {
            return;
        }
        // Registers the call with HttpHelper so cancelAll can reach it. This happens only after a
        // response arrives, and only when a listener is set.
        HttpHelper.addCall(call);
        String result = "";
        if (response != null && response.body() != null) {
            if (response.code() == 200 || response.code() == 304) {
                try {
                    // An OkHttp body can be read only once, so the text is kept in result before
                    // it is checked.
                    result = response.body().string();
                    // Empty or null body text is reported as error 1000 rather than passed to
                    // onSuccess.
                    if (TextUtils.isEmpty(result)) {
                        comboDataHolder.onError(new ServerException(1000, StringDecoder.decode("")));
                        return;
                    }
                    comboDataHolder.onSuccess(result);
                } catch (Exception e) {
                    // Exceptions whose text contains a decoded string are dropped without telling
                    // the listener; any other exception becomes error 1003.
                    if (e.toString().contains(StringDecoder.decode(""))) {

                    } else {
                        comboDataHolder.onError(new ServerException(1003, stackTraceToString(e)));
                    }


                }
            } else {
                // Any other status, for example 404, is passed through as the error code along
                // with the HTTP message.
                comboDataHolder.onError(new ServerException(response.code(), response.message()));
            }
        } else {
            comboDataHolder.onError(new ServerException(1000, StringDecoder.decode("")));
        }
    }

    /**
     * Returns the exception's toString followed by each stack frame on its own line. An empty
     * trace yields only that first line.
     */
    public final String stackTraceToString(Exception e) {
        StringBuilder builder = new StringBuilder();
        StackTraceElement[] elements = e.getStackTrace();
        builder.append(e.toString());
        if (elements != null && elements.length > 0) {
            for (int i = 0; i < elements.length; i++) {
                builder.append("\n");
                builder.append(elements[i].toString());
            }
        }
        return builder.toString();
    }
}
