/*
 * Makes city handling answer from cached weather instead of a network response. handleCity first
 * runs the inherited handling. It then asks WeatherManager to load the cached data for the given
 * city and forwards the WeatherResultBean it completes with to the ResultCallback.
 */
package app.weather.cache;

import android.content.Context;

import com.weathersdk.IWeatherCallBack;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import app.weather.sdk.manager.BaseWeatherFetcher;
import app.weather.sdk.manager.ResultCallback;
import app.weather.sdk.manager.WeatherManager;

public class CacheWeatherFetcher extends BaseWeatherFetcher {
    public Context appContext;

    public CacheWeatherFetcher(Context mContext) {
        appContext = mContext;
    }

    @Override
    public void handleCity(final ResultCallback callback, final CityInfo cityName, BasicModel result) {

        super.handleCity(callback, cityName, result);

        WeatherManager.getInstance().loadFromCache(appContext, new IWeatherCallBack.IWeatherCacheInfo() {
            @Override
            public void onComplete(WeatherResultBean result) {
                callback.onResult(result);

            }
        }, cityName);
    }

}
