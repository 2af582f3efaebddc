package app.weather.remote;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.BaseModel;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.DataBean;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;
import com.weathersdk.weather.utils.WeatherUtils;

import okhttp3.Call;
import okhttp3.Request;

import app.weather.net.http.WeatherApiConfig;
import app.weather.net.http.HttpHelper;
import app.weather.net.http.ResponseHandler;
import app.weather.sdk.core.ResponseListener;
import app.weather.sdk.manager.ResultCallback;
import app.weather.sdk.manager.WeatherManager;
import app.weather.sdk.core.WeatherFetchers.BaseWeatherFetcher;
import app.camera.core.StringDecoder;

public class WeatherRemote extends BaseWeatherFetcher {

    public Context mContext;

    public WeatherRemote(Context context) {
        this.mContext = context;
    }

    @Override
    public void requestWeather(final ResultCallback callback,
                               final CityInfo cityInfo, BasicModel basicModel) {
        if (callback == null) {
            return;
        }
        Request.Builder rb = new Request.Builder();
        String url = HttpHelper.buildUrl(mContext,
                WeatherApiConfig.getBaseUrl() + WeatherApiConfig.weatherPath, null, null,
                cityInfo, basicModel);
        rb.url(url);
        Request request = rb.build();
        Call call = getClient().newCall(request);
        ResponseHandler responseHandler = new ResponseHandler(new ResponseListener() {
            @Override
            public void onResponse(String json) {
                BaseModel<DataBean<WeatherResultBean>> resultBean = gson.fromJson(json,
                        new TypeToken<BaseModel<DataBean<WeatherResultBean>>>() {
                        }.getType());
                if (resultBean == null) {
                    callback.onFailure(new ServerException(1000, StringDecoder.decode("")));
                    return;
                }
                if (resultBean.getData() == null ||
                        resultBean.getData().getResult() == null) {
                    callback.onFailure(new ServerException(1002, StringDecoder.decode("")));
                    return;
                }
                WeatherResultBean weather = convertWeather(mContext, resultBean.getData());
                WeatherUtils.saveIPLocationTime(mContext);
                WeatherManager.getInstance().saveWeather(mContext, weather, cityInfo);
                callback.onSuccess(weather);
            }

            @Override
            public void onError(ServerException exception) {
                callback.onFailure(exception);
            }
        });
        call.enqueue(responseHandler);
        calls.add(call);
    }
}
