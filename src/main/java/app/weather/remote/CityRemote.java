package app.weather.remote;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.BaseModel;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.DataBean;
import com.weathersdk.weather.domain.model.city.CityResultBean;

import okhttp3.Call;
import okhttp3.Request;

import app.weather.net.http.WeatherApiConfig;
import app.weather.net.http.HttpHelper;
import app.weather.net.http.ResponseHandler;
import app.weather.sdk.core.CityCallback;
import app.weather.sdk.core.ResponseListener;
import app.weather.sdk.core.WeatherFetchers.BaseWeatherFetcher;
import app.camera.core.StringDecoder;

public class CityRemote extends BaseWeatherFetcher {

    public Context mContext;

    static {
        StringDecoder.decode("");
    }

    public CityRemote(Context context) {
        this.mContext = context;
    }

    public void requestCity(final CityCallback callback, String location, BasicModel basicModel) {
        if (callback == null) {
            return;
        }
        Request.Builder rb = new Request.Builder();
        String cityUrl = WeatherApiConfig.getBaseUrl() + WeatherApiConfig.cityPath;
        String url = HttpHelper.buildUrl(mContext, cityUrl, StringDecoder.decode(""), location, null, basicModel);
        rb.url(url);
        Request request = rb.build();
        Call call = getClient().newCall(request);
        ResponseHandler responseHandler = new ResponseHandler(new ResponseListener() {
            @Override
            public void onResponse(String json) {
                BaseModel<DataBean<CityResultBean>> resultBean = gson.fromJson(json,
                        new TypeToken<BaseModel<DataBean<CityResultBean>>>() {
                        }.getType());
                if (resultBean == null) {
                    callback.onError(new ServerException(1000, StringDecoder.decode("")));
                    return;
                }
                if (resultBean.getData() == null ||
                        resultBean.getData().getResult() == null) {
                    callback.onError(new ServerException(1002, StringDecoder.decode("")));
                    return;
                }

                callback.onSuccess(convertCity(mContext, resultBean.getData()));
            }

            @Override
            public void onError(ServerException exception) {
                callback.onError(exception);
            }
        });
        call.enqueue(responseHandler);
    }
}
