package app.weather.sdk.manager;

import com.weathersdk.ServerException;

/**
 * 文本回调
 */
public interface TextCallback {
    void onSuccess(String text);

    void onFailure(ServerException exception);
}
