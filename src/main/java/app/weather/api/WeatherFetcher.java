/*
 * Turns a raw JSON weather response body into a WeatherResultBean and reports the outcome through
 * an IWeatherInfo callback. The body is parsed with the inherited Gson instance and checked at two
 * levels for missing content. It then goes through the inherited processResult post-processing and
 * is passed to WeatherManager.mCropSubMenu with an empty CityInfo. Finally it is delivered through
 * onSuccess.
 */
package app.weather.api;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.weathersdk.IWeatherCallBack;
import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.BaseModel;
import com.weathersdk.weather.domain.model.DataBean;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import app.camera.core.StringDecoder;
import app.weather.sdk.manager.BaseWeatherFetcher;
import app.weather.sdk.manager.WeatherManager;

public class WeatherFetcher extends BaseWeatherFetcher {
    /**
     * Context used for both processResult and the WeatherManager call; only the constructor sets
     * it here.
     */
    public Context appContext;

    public WeatherFetcher(Context mContext) {
        appContext = mContext;
    }

    // 解析天气响应
    public void parseWeatherResponse(IWeatherCallBack.IWeatherInfo callBack, String body) {
        // 使用 Gson 将 JSON 响应体转换为 BaseModel，并进行泛型类型的指定
        BaseModel<DataBean<WeatherResultBean>> result = gson.fromJson(body, new TypeToken<BaseModel<DataBean<WeatherResultBean>>>() {
        }.getType());

        // 如果解析出的结果为空，回调失败并返回错误信息
        if (result == null) {
            // Code 1000 means the whole body parsed to null, for example an empty body, which Gson
            // returns as null; returning keeps later steps from dereferencing it.
            callBack.onFailure(new ServerException(1000, StringDecoder.decode("h/aTsvLEg63Mhc7F")));
            return;
        }

        // 如果数据或结果为空，回调失败并返回错误信息
        if (result.getData() == null || result.getData().getResult() == null) {
            // Code 1002 covers an envelope that parsed but lacks data or result; processResult
            // casts and dereferences the result, so it must not be reached here.
            callBack.onFailure(new ServerException(1002, StringDecoder.decode("h/a0sOfAj6D9iN3o3O3V")));
            return;
        }

        // 调用 processResult 方法处理数据，得到处理后的天气结果
        WeatherResultBean weatherResultBean = processResult(appContext, result.getData());

        // 将处理后的天气结果交给 WeatherManager
        WeatherManager.getInstance().mCropSubMenu(appContext, weatherResultBean, new CityInfo());

        // 回调成功，并将处理后的天气结果传递给回调
        callBack.onSuccess(weatherResultBean);
    }

}
