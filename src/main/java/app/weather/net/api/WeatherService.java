/*
 * Declares the abstract contract that a weather backend implements: setup with a context, app key
 * and basic model, then location lookup, city lookup by name, live and cached weather queries and
 * a cached list, each reporting through a callback listener.
 */
package app.weather.net.api;

import android.content.Context;

import com.weathersdk.IWeatherCallBack;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.city.CityInfo;

public abstract class WeatherService {

    public abstract void init(Context context, String appKey, BasicModel basicModel);

    public abstract void getLocationInfo(IWeatherCallBack.ILocationInfo listener);

    public abstract void getCityInfoByName(IWeatherCallBack.ICityInfo listener, String city);

    public abstract void getAutoWeatherInfo(IWeatherCallBack.IWeatherInfo listener, CityInfo city);

    public abstract void getWeatherInfo(IWeatherCallBack.IWeatherInfo listener, CityInfo city);

    public abstract void getLocalWeatherByCityInfo(IWeatherCallBack.IWeatherCacheInfo listener, CityInfo city);

    public abstract void getLocalWeatherList(IWeatherCallBack.IWeatherCacheInfos listener);

    /**
     * Takes only the city and no listener, so the caller gets no result back from the deletion.
     */
    public abstract void deleteCacheInfo(CityInfo city);

    public abstract void destory();
}
