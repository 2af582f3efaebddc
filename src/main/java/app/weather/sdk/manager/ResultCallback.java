package app.weather.sdk.manager;

import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

/**
 * 封装远程接口回调
 */
public interface ResultCallback {
    void onSuccess(WeatherResultBean result);

    void onFailure(ServerException exception);
}
