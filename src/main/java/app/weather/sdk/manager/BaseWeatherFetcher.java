/*
 * Shared post-processing and HTTP client setup for weather fetchers. processResult casts a
 * DataBean's result to WeatherResultBean and stamps it with the log id. When weather data is
 * present, it fills the daily description and converted code, then runs markHourTimeOut,
 * normalizeWarn and fillForecast, each editing the WeatherBean in place. processCity keeps only
 * places whose type matches one decoded string. getClient lazily builds one OkHttpClient in a
 * static field, so all instances share it.
 */
package app.weather.sdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.DataBean;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.city.CityResultBean;
import com.weathersdk.weather.domain.model.weather.ForecastBean;
import com.weathersdk.weather.domain.model.weather.Hour24WthBean;
import com.weathersdk.weather.domain.model.weather.WarnBean;
import com.weathersdk.weather.domain.model.weather.WeatherBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;
import com.weathersdk.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import app.camera.core.StringDecoder;
import app.weather.sdk.manager.ResultCallback;

public abstract class BaseWeatherFetcher {
    public Gson gson = new Gson();
    public static okhttp3.OkHttpClient client = null;
    public List<Call> calls = new ArrayList<>();


    // 规范 WeatherBean 中的天气预警（WarnBean）信息
    public final void normalizeWarn(WeatherBean weatherBean) {
        // 获取天气预警信息
        WarnBean warn = weatherBean.getWarn();

        // 检查预警信息是否有效
        if (warn != null
                && (warn.getCode() != 0 || !TextUtils.isEmpty(warn.getDesc()))
                && (warn.getStartHour() == -1 || warn.getEndHour() == -1)) {

            // 默认设定预警时间为凌晨4点到早上10点
            warn.setStartHour(4);
            // Example: code 3 with start -1 and end 18 becomes 4 to 10, so both hours are replaced
            // even when only one is -1. Code 0 with an empty desc is left untouched.
            warn.setEndHour(10);
        }
    }


    // 标记天气数据中的超时时间
    public final void markHourTimeOut(WeatherBean weatherBean, boolean flag, int hours) {
        List<Hour24WthBean> hour24WthList = weatherBean.getHour24_wth();

        // 检查24小时天气数据列表是否有效
        if (hour24WthList == null || hour24WthList.size() == 0) {
            return;
        }

        // 遍历24小时天气数据列表
        for (Hour24WthBean hour24Wth : hour24WthList) {
            if (hour24Wth == null) {
                continue;
            }

            // flag 为 true 且当前小时与该项不同时，标记为 -1
            if (flag && (hours > hour24Wth.getHour() || hours < hour24Wth.getHour())) {
                hour24Wth.setIsTimeOut(-1);
            } else {
                // 当前小时与该项相同时标记为 0
                if (hours == hour24Wth.getHour()) {
                    hour24Wth.setIsTimeOut(0);
                } else {
                    // 其余情况标记为 1
                    hour24Wth.setIsTimeOut(1);
                }
                // Once the current hour is reached, -1 marking stops for the rest of the list.
                flag = false;
            }
        }
    }

    // 填充天气预报数据
    public final void fillForecast(WeatherBean weatherBean) {
        List<ForecastBean> forecastList = weatherBean.getForecast();

        // 检查预报数据列表是否有效
        if (forecastList == null || forecastList.size() == 0) {
            return;
        }

        // 遍历预报数据列表
        for (ForecastBean forecast : forecastList) {

            // 如果最高气温无效，则填充为当前气温的最大值
            if (forecast.getMax() == -1000 || forecast.getMax() == 0) {
                // Both -1000 and 0 count as missing, so a forecast max of 0 is also replaced by
                // the WeatherBean max; min uses the same rule.
                forecast.setMax(weatherBean.getMax());
            }

            // 如果最低气温无效，则填充为当前气温的最小值
            if (forecast.getMin() == -1000 || forecast.getMin() == 0) {
                forecast.setMin(weatherBean.getMin());
            }
        }
    }

    public WeatherResultBean processResult(Context context, DataBean data) {

        long weatherId = data.getLogId();

        WeatherResultBean result = (WeatherResultBean) data.getResult();
        result.setWeatherid(weatherId);

        WeatherBean weather = result.getWeather();
        // The hour for markHourTimeOut comes from the result's utc value through
        // WeatherUtils.compareTimeZone, so marking follows that zone rather than the device clock.
        if (weather != null) {
            // 设置每日描述
            weather.setDailyDesc(WeatherUtils.getDailyDesc(context, result));

            // 转换天气代码
            weather.setConvertCode(WeatherUtils.changeCode(result, weather.getCode()));

            // 获取当前小时
            int hours = WeatherUtils.compareTimeZone(result.getUtc()).get(Calendar.HOUR_OF_DAY);

            // 标记时间段内的天气超时情况
            markHourTimeOut(weather, true, hours);

            // 规范化预警信息
            normalizeWarn(weather);

            // 填充预测数据
            fillForecast(weather);
        }
        return result;
    }

    public CityResultBean processCity(Context context, DataBean d) {
        CityResultBean result = (CityResultBean) d.getResult();

        List<CityInfo> city = new ArrayList<>();

        // 检查城市信息列表是否有效
        if (result != null && result.getPlace() != null && result.getPlace().size() != 0) {
            // 遍历城市信息列表
            for (CityInfo info : result.getPlace()) {
                if (info != null) {
                    // 只保留类型匹配的城市信息
                    if (!StringDecoder.decode("Vg==").equals(info.getPlaceType())) {
                        // A place whose type differs from the decoded string, including a null
                        // type, is dropped.
                        continue;
                    }

                    city.add(info);
                }
            }
        }

        // 更新城市信息列表
        result.setPlace(city);

        return result;
    }

    /**
     * 获取客户端
     */
    public OkHttpClient getClient() {

        if (client == null) {
            client = new okhttp3.OkHttpClient();
            // The built copy replaces the default client, so the stored instance has a 20 second
            // connect timeout.
            client = client.newBuilder().connectTimeout(20000, TimeUnit.MILLISECONDS).build();
        }
        return client;
    }

    public void handleCity(final ResultCallback callback, final CityInfo cityName, BasicModel result) {
    }

}
